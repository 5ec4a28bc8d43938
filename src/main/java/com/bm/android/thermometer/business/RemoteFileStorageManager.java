/*
 * Uploads data to remote storage in two steps. First, getUploadInfo asks the business server for
 * an UploadInfo holding a file name and upload token. Then a startUpload variant gives the data,
 * name and token to UploadManager on a worker taken from BelvatixThreadPool under "QINIU".
 * uploadFiles does both steps per call, while getOneTokenUploadFiles returns only the UploadInfo
 * so the caller can reuse it with uploadFileAfterHasToken. Results reach a Callback as (true, key)
 * or (false, message or null), and progress goes to an optional Handler.
 */
package com.bm.android.thermometer.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.belvatix.be.model.UploadInfo;

import com.basic.thread.BelvatixThreadPool;
import com.basic.util.Callback;
import com.bm.android.thermometer.business.network.BusinessServerImpl;
import com.bm.android.thermometer.business.network.IBusinessRestServer;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

public class RemoteFileStorageManager {
    /**
     * Eagerly created singleton; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static RemoteFileStorageManager ourInstance = new RemoteFileStorageManager();

    public static RemoteFileStorageManager getInstance() {
        return ourInstance;
    }

    private final IBusinessRestServer remoteFileStorageRestServer;
    private RemoteFileStorageManager() {
        remoteFileStorageRestServer = new BusinessServerImpl();
    }

    /**
     * Any failure here, including a non-successful token response, reports (false, null) with no
     * message, unlike the String overload. On success the upload is posted to the worker, so cb is
     * invoked later from the completion handler rather than from this method.
     */
    public void uploadFiles(final Context context, final byte[] data, final int userId, final int fileType, final Handler handler, final Callback cb) {
        getUploadInfo(context, userId, fileType, new ICallback<UploadInfo>() {
            @Override
            public void onResponse(final UploadInfo body, Response response) {
                if (!response.isSuccessful()) {
                    cb.doCallback(false, null);
                } else {
                    BelvatixThreadPool.getInstance().get("QINIU").post(new Runnable() {
                        @Override
                        public void run() {
                            startUpload(data, body, fileType, handler, cb);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, null);
            }
        });
    }

    /**
     * Only fetches the token: success passes the UploadInfo itself as the payload and failure
     * passes a message string, so callers must check the boolean before casting.
     */
    public void getOneTokenUploadFiles(Context context,final int userId, final int fileType, final Callback cb) {
        getUploadInfo(context, userId, fileType, new ICallback<UploadInfo>() {
            @Override
            public void onResponse(UploadInfo body, Response response) {
                if (!response.isSuccessful()) {
                    cb.doCallback(false, response.getMessage());
                } else {
                    cb.doCallback(true, body);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    /**
     * Skips the token request and reuses uploadInfo. The stored key is the file name with filePath
     * appended, so several uploads under one token need different filePath values to get different
     * keys.
     */
    public void uploadFileAfterHasToken(final byte[] data, final UploadInfo uploadInfo, final String filePath, final Handler handler, final Callback cb) {
        BelvatixThreadPool.getInstance().get("QINIU").post(new Runnable() {
            @Override
            public void run() {
                startUpload(data, uploadInfo, filePath, handler, cb);
            }
        });
    }

    /**
     * String variant of the reuse path: data serves both as the local file path given to
     * UploadManager and as the suffix of the stored key.
     */
    public void uploadFileAfterHasToken(final String data, final UploadInfo uploadInfo,final Handler handler, final Callback cb) {
        BelvatixThreadPool.getInstance().get("QINIU").post(new Runnable() {
            @Override
            public void run() {
                startUploadMultiFile(data, uploadInfo, handler, cb);
            }
        });
    }


    /**
     * Same two steps as the byte[] overload, but data goes to UploadManager's String put overload,
     * which takes a local file path. Failures here report the response or Throwable message.
     */
    public void uploadFiles(Context context, final String data, final int userId, final int fileType, final Handler handler, final Callback cb) {
        getUploadInfo(context, userId, fileType, new ICallback<UploadInfo>() {
            @Override
            public void onResponse(final UploadInfo body, final Response response) {
                if (!response.isSuccessful()) {
                    cb.doCallback(false, response.getMessage());
                } else {
                    BelvatixThreadPool.getInstance().get("QINIU").post(new Runnable() {
                        @Override
                        public void run() {
                            startUpload(data, body, handler, cb);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cb.doCallback(false, t.getMessage());
            }
        });
    }

    private void startUpload(final String data, UploadInfo uploadInfo, final Handler handler, final Callback cb) {
        String fileName = uploadInfo.getFileName();
        String uploadToken = uploadInfo.getUploadToken();

        // The key is exactly the server-issued file name, and the completion handler reports that
        // key back on success.
        new UploadManager().put(data, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    cb.doCallback(true, key);
                } else {
                    cb.doCallback(false, null);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // obj carries percent boxed as a Double and what stays 0, so receivers identify
                // progress messages only by obj and read it with a Double cast.
                Message msg = Message.obtain();
                msg.obj = percent;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }, null));

    }

    /**
     * byte[] counterpart of the String startUpload: the bytes are sent from memory under the
     * server file name alone.
     */
    private void startUpload(final byte[] data,  UploadInfo uploadInfo, int fileType, final Handler handler, final Callback cb) {
        String fileName = uploadInfo.getFileName();
        String uploadToken = uploadInfo.getUploadToken();

        new UploadManager().put(data, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    cb.doCallback(true, key);
                } else {
                    cb.doCallback(false, null);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Message msg = Message.obtain();
                msg.obj = percent;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }, null));

    }


    private void startUpload(final byte[] data, UploadInfo uploadInfo, String filePath, final Handler handler, final Callback cb) {
        // Suffix example: file name "abc" and filePath "_1" give the key "abc_1".
        String fileName = uploadInfo.getFileName()+filePath;
        String uploadToken = uploadInfo.getUploadToken();

        new UploadManager().put(data, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    cb.doCallback(true, key);
                } else {
                    cb.doCallback(false, null);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Message msg = Message.obtain();
                msg.obj = percent;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }, null));

    }

    private void startUploadMultiFile(final String data, UploadInfo uploadInfo, final Handler handler, final Callback cb) {
        // The local path doubles as the key suffix: file name "abc" and data "/x/1.png" give the
        // key "abc/x/1.png".
        String fileName = uploadInfo.getFileName()+data;
        String uploadToken = uploadInfo.getUploadToken();

        new UploadManager().put(data, fileName, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    cb.doCallback(true, key);
                } else {
                    cb.doCallback(false, null);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Message msg = Message.obtain();
                msg.obj = percent;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }, null));

    }



    /**
     * Exposes the token request on its own so callers can obtain an UploadInfo without starting an
     * upload.
     */
    public void getUploadInfo(Context context, int userId, int fileType, ICallback<UploadInfo> callback) {
        remoteFileStorageRestServer.getUploadInfo(context, userId, fileType, callback);
    }

}
