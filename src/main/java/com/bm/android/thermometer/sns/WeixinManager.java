/*
 * Wraps the WeChat open SDK in one shared instance. init creates and registers the IWXAPI, and
 * later calls reuse it to request login, to send text, image or web-page messages, or to fetch the
 * user's profile over HTTP. shareByWeixin picks a send routine from the content's share way and
 * stores the callback. doShareCallback then reports the result, typically after the response is
 * passed through handleIntent. The login callback is kept the same way and read back with
 * getLoginCallback. The ShareContent classes are non-static inner classes, so they are created
 * from a manager instance, e.g. getInstance().new ShareContentText(text).
 */
package com.bm.android.thermometer.sns;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bm.android.thermometer.sns.weixin.AccessToken;
import com.bm.android.thermometer.sns.weixin.WeixinApi;
import com.bm.android.thermometer.sns.weixin.WeixinUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 微信分享管理器
 */
public class WeixinManager {

    /*微信分享方式*/
    /**纯文本*/
    public static final int WEIXIN_SHARE_WAY_TEXT = 1;
    /**图片*/
    public static final int WEIXIN_SHARE_WAY_PIC = 2;
    /**网页*/
    public static final int WEIXIN_SHARE_WAY_WEBPAGE = 3;

    /*直接分享的类型*/
    /**好友聊天*/
    public static final int WEIXIN_SHARE_TYPE_TALK = 0;
    /**朋友圈*/
    public static final int WEIXIN_SHARE_TYPE_FRENDS = 1;

    /**
     * Longest thumbnail edge in pixels. Images smaller than this keep their own size.
     */
    private static final int THUMB_SIZE = 80;

    /**
     * Created by init and replaced by checkExist. Every send and handleIntent goes through it, and
     * it is null until one of those two runs.
     */
    private IWXAPI wxApi;
    /**
     * Stored by login so that the code receiving the auth response can fetch it through
     * getLoginCallback.
     */
    private SNSCallback<AccessToken> loginCallback;
    /**
     * Holds the callback from the last shareByWeixin call. A new share replaces it, so only the
     * latest caller is notified by doShareCallback.
     */
    private SNSCallback<Boolean> shareCallback;
    /**
     * Set on every init call, even when the API already exists. checkExist registers with this
     * value.
     */
    private String appId;
    /**是否向微信注册成功*/
    private boolean registerFlag;

    /**
     * Created eagerly when the class loads. The private constructor makes this the only instance.
     */
    private static WeixinManager instance = new WeixinManager();

    public static WeixinManager getInstance(){
        return instance;
    }

    private WeixinManager(){
    }

    /**
     * 初始化SDK
     *
     * @param context Activity或Application的上下文
     * @param appId   微信开放平台审核通过的应用APPID
     */
    public void init(Context context, String appId) {
        // The API is built and registered only on the first call. Later calls update appId but
        // keep the first API object.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            registerFlag = wxApi.registerApp(appId);
        }
        this.appId = appId;
    }

    /**
     * Hands an incoming intent to the SDK, which dispatches it to eventHandler. Does nothing
     * before init.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        if (wxApi != null)
            wxApi.handleIntent(intent, eventHandler);
    }

    /**
     * Dispatches on getShareWay. The picture route runs only for a ShareContentPic, and unknown
     * share ways send nothing and never call the callback. Text and web-page results arrive later
     * through doShareCallback, while the picture route can also report false immediately.
     */
    void shareByWeixin(Context context, ShareContent shareContent, int shareType,
                       SNSCallback<Boolean> callback){
        shareCallback = callback;
        switch (shareContent.getShareWay()){
            case WEIXIN_SHARE_WAY_PIC:
                if (shareContent instanceof ShareContentPic) {
                    sharePicture(context, shareType, (ShareContentPic) shareContent, callback);
                }
                break;
            case WEIXIN_SHARE_WAY_TEXT:
                shareText(shareType, shareContent);
                break;
            case WEIXIN_SHARE_WAY_WEBPAGE:
                shareWebPage(context, shareType, shareContent);
                break;
            default:
                break;
        }
    }

    /**
     * 分享回调
     * @param isSuccess 是否成功
     */
    public void doShareCallback(boolean isSuccess){
        // Null when no share has been started yet.
        if (shareCallback != null)
            shareCallback.doCallback(isSuccess);
    }

    /**
     * Builds a new API object with the app id from the last init and returns whether registration
     * succeeded. The object init created is replaced.
     */
    boolean checkExist(Context context){
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        registerFlag = wxApi.registerApp(appId);
        return registerFlag;
    }

    /**
     * init must have run first. With no API the method returns before storing the callback, so
     * that callback is never called.
     */
    void login(SNSCallback<AccessToken> callback) {
        if (wxApi == null) {
            return;
        }
        loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        // The user-info scope is what lets the resulting token be used with
        // getUserInfoByAccessToken.
        req.scope = "snsapi_userinfo";
        req.state = "WeixinShareManager";
        wxApi.sendReq(req);
    }

    /**
     * 分享纯文本(对应微信分享方式WEIXIN_SHARE_WAY_TEXT)
     * shareContent 需要分享的内容。
     */
    private void shareText(int shareType, ShareContent shareContent ) {
        String text = shareContent.getContent();

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is used as the description.
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        // scene takes shareType as is, so WEIXIN_SHARE_TYPE_TALK (0) or WEIXIN_SHARE_TYPE_FRENDS
        // (1).
        req.scene = shareType;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 分享图片(对应微信分享方式WEIXIN_SHARE_WAY_PIC)
     *  图片来源依次为资源id、Bitmap、文件路径，并附带缩略图
     */
    private void sharePicture(Context context, int shareType, ShareContentPic picContent, SNSCallback<Boolean> callback) {

        Bitmap picSource;
        // Sources are checked in this order: a positive resource id, then a bitmap, then a file
        // path. An unset picResource is 0, so the bitmap and path constructors fall through to
        // their own branch.
        if (picContent.getPicResource() > 0) {
            picSource = BitmapFactory.decodeResource(context.getResources(), picContent.getPicResource());
        } else if (picContent.getPicBmp() != null){
            picSource = picContent.getPicBmp();
        } else {
            picSource = BitmapFactory.decodeFile(picContent.getPicPath());
        }
        // Decoding a missing or unreadable file yields null. The caller then gets false at once
        // and nothing is sent.
        if (picSource == null) {
            callback.doCallback(false);
            return;
        }
        WXImageObject imgObj = new WXImageObject(picSource);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 计算缩略后图片的大小
        int height, width;
        // Example: 400x200 gives width 80 and height 80*200/400 = 40. 200x400 gives height 80 and
        // width 40. 50x30 stays 50x30. A square takes the else branch, so 100x100 becomes 80x80.
        if (picSource.getWidth() > 0 && picSource.getHeight() > 0) {
            if (picSource.getWidth() > picSource.getHeight()) {
                // 长图，则定宽度，缩小高度
                width = picSource.getWidth() < THUMB_SIZE ? picSource.getWidth() : THUMB_SIZE;
                height = width * picSource.getHeight() / picSource.getWidth();
            } else {
                // 宽图，则定高度，缩小宽度
                height = picSource.getHeight() < THUMB_SIZE ? picSource.getHeight() : THUMB_SIZE;
                width = height * picSource.getWidth() / picSource.getHeight();
            }
        } else {
            // Fallback for a bitmap whose width or height is not positive.
            height = width = THUMB_SIZE;
        }

        // 设置缩略图，超过32KB则放弃分享
        Bitmap thumbBmp = Util.createThumb(picSource, width, height, 32, Bitmap.CompressFormat.JPEG);
        // A thumbnail is attached only when it is not recycled. Otherwise the message is sent
        // without thumbData.
        if (!thumbBmp.isRecycled()) {
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true, Bitmap.CompressFormat.JPEG);
            // Integer division rounds down. 33,791 bytes gives 32 and passes, while 33,792 gives
            // 33 and aborts with a toast and false.
            if ((msg.thumbData.length / 1024) > 32) {
                Toast.makeText(context, "分享出错啦，请重试~", Toast.LENGTH_SHORT).show();
                callback.doCallback(false);
                return;
            }
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = shareType;
        wxApi.sendReq(req);
        // Runs after sendReq. For a ShareContentPic built from a Bitmap, this recycles the
        // caller's own bitmap, so it cannot be drawn afterwards.
        picSource.recycle();
    }


    /**
     * 分享网页(对应微信分享方式WEIXIN_SHARE_WAY_WEBPAGE)
     * title：标题
     * description:在朋友圈好友中点开后一行文字的描述,说明
     * thumbData:缩略图
     */
    private void shareWebPage( Context context, int shareType, ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();

        // When no thumbnail bitmap was given, the content's resource id is decoded instead.
        Bitmap bmp = shareContent.getThumbBitmap();
        if (bmp == null){
            bmp = BitmapFactory.decodeResource(context.getResources(), shareContent.getPicResource());
        }
        if (bmp != null) {
            Bitmap thumbBmp = Bitmap.createBitmap(bmp);
            // Encoded as PNG with no size check, unlike the JPEG thumbnails of picture shares.
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true, Bitmap.CompressFormat.PNG);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Appends the current millisecond count to the type, so a web-page share gets "webpage"
     * followed by digits, and a null type gives only the digits. Two sends of the same type within
     * one millisecond get the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 直接分享图片到指定类型
     * @param context 上下文
     * @param imgPath 图片路径
     * @param type 分享类型，WEIXIN_SHARE_TYPE_TALK为好友聊天，其余为朋友圈
     */
    public void shareImgByIntent(Context context, String imgPath, int type) {
        // Bypasses the SDK and opens WeChat's share screens directly through an explicit
        // component.
        Intent intent = new Intent(Intent.ACTION_SEND);
        /*判断分享的文件夹类型*/
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            if (file.exists() && file.isFile()) {
                intent.setType("image/*");
                Uri uri = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        // Only 0 selects the chat screen. Any other value, not just 1, opens the timeline screen.
        if (type == WEIXIN_SHARE_TYPE_TALK) {
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
        } else {
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
        }
        // Required so that startActivity works from a non-Activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取用户信息
     */
    void getUserInfoByAccessToken(AccessToken token, final SNSCallback<WeixinUser> cb) {
        String accessToken = token.getAccessToken();
        String openID = token.getOpenID();

        // A fresh client and Retrofit are built on every call. The base URL combined with
        // WeixinApi's path forms the request.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // 请求中带有access_token，不记录请求内容
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Call<WeixinUser> call = retrofit.create(WeixinApi.class).getUserInfo(accessToken, openID);
        // Asynchronous. cb receives the body on an HTTP success, or null on an HTTP error or a
        // network failure. A null cb is allowed and skipped.
        call.enqueue(new Callback<WeixinUser>() {
            @Override
            public void onResponse(Call<WeixinUser> call, Response<WeixinUser> response) {
                if (cb == null)
                    return;

                if (response.isSuccessful())
                    cb.doCallback(response.body());
                else
                    cb.doCallback(null);
            }

            @Override
            public void onFailure(Call<WeixinUser> call, Throwable t) {
                if (cb == null)
                    return;

                cb.doCallback(null);
            }
        });
    }

    /**
     * 是否安装了微信客户端
     */
    public static boolean isWeixinAvailible(Context context) {
        // Scans every installed package for WeChat's package name. Unlike checkExist, this needs
        // no init.
        List<PackageInfo> pkgList = context.getPackageManager()
                .getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo packageInfo = pkgList.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public SNSCallback<AccessToken> getLoginCallback() {
        return loginCallback;
    }

    /**
     * Describes what to send. getShareWay chooses the route, and getters a subtype does not use
     * return null or a fixed value. The package-private constructor limits subclasses to this
     * package.
     */
    public abstract class ShareContent {
        ShareContent() {
        }

        protected abstract int getShareWay();
        protected abstract int getPicResource();
        protected abstract String getContent();
        protected abstract Bitmap getThumbBitmap();
        protected abstract String getTitle();
        protected abstract String getURL();
    }

    public class ShareContentText extends ShareContent {
        private String content;

        public ShareContentText(String content){
            this.content = content;
        }

        protected int getPicResource(){
            // -1 is never positive, so it cannot pass a resource-id check.
            return -1;
        }

        protected String getContent(){
            return content;
        }

        protected int getShareWay(){
            return WEIXIN_SHARE_WAY_TEXT;
        }

        @Override
        protected Bitmap getThumbBitmap() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

    }

    /**
     * Each constructor sets exactly one source. sharePicture reads them in the order resource id,
     * bitmap, path.
     */
    public class ShareContentPic extends ShareContent {
        private String picPath;
        private Bitmap picBmp;
        private int picResource;

        public ShareContentPic(String picPath){
            this.picPath = picPath;
        }

        public ShareContentPic(int picResource){
            this.picResource = picResource;
        }

        public ShareContentPic(Bitmap picBmp){
            this.picBmp = picBmp;
        }

        protected int getPicResource(){
            return picResource;
        }

        protected Bitmap getPicBmp(){
            return picBmp;
        }

        protected String getPicPath() {
            return picPath;
        }

        protected String getContent(){
            return null;
        }

        @Override
        protected int getShareWay() {
            return WEIXIN_SHARE_WAY_PIC;
        }

        @Override
        protected Bitmap getThumbBitmap() {
            return null;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

    }

    public class ShareContentWebPage extends ShareContent {
        private String content;
        private String title;
        private String url;
        /**
         * Decoded by shareWebPage only when thumbBitmap is null.
         */
        private int picResource;
        private Bitmap thumbBitmap;

        public ShareContentWebPage(String title, String content, String url, int picResource){
            this.title = title;
            this.content = content;
            this.url = url;
            this.picResource = picResource;
        }

        /**
         * picResource stays 0 with this constructor, so the given bitmap must be non-null to
         * supply a thumbnail.
         */
        public ShareContentWebPage(String title, String content, String url, Bitmap thumbBitmap){
            this.title = title;
            this.content = content;
            this.url = url;
            this.thumbBitmap = thumbBitmap;
        }


        protected String getContent(){
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected Bitmap getThumbBitmap() {
            return thumbBitmap;
        }

        protected int getPicResource(){
            return picResource;
        }

        @Override
        protected int getShareWay() {
            return WEIXIN_SHARE_WAY_WEBPAGE;
        }
    }
}
