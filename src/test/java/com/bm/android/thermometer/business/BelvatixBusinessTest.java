/*
 * Checks the business calls against the test server: the gray-release check that caches the app
 * package and firmware per device type, feedback submission, and the upload token and file upload
 * for daily-note images. No account is registered; setUp only points the network at the server and
 * gives AuthorizationManager a random user id. Each call reports through a Callback that into
 * turns into a two-slot array, and await runs the main looper until the first slot is filled.
 */
package com.bm.android.thermometer.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.AppPackageInfo;
import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.GrayReleaseInfo;
import cn.belvatix.be.model.PlatformType;
import cn.belvatix.be.model.UploadInfo;

import com.basic.util.Callback;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.statistics.network.Interceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BelvatixBusinessTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ranges from 30000 to 39999, since nextInt(10000) gives 0 to 9999; the feedback check below
     * matches on it.
     */
    private final int userId = 30000 + new Random().nextInt(10000);
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        RestServerAPI.HOST = StandInServer.start().address();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        AuthorizationManager.getInstance(context).setUserId(context, userId);
    }

    /** Runs the main looper (where the app's callbacks arrive) until result[0] is set. */
    static Object[] await(Object[] result) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 s; the loop ends as soon as
        // the callback has set result[0].
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", result[0]);
        return result;
    }

    /**
     * Slot 0 gets the success flag, slot 1 the data; each call needs a new array, because await
     * returns at once when slot 0 is already set.
     */
    static Callback into(final Object[] result) {
        return new Callback() {
            @Override
            public void doCallback(Boolean success, Object data) {
                result[0] = success;
                result[1] = data;
            }
        };
    }

    @Test
    public void grayCheckCachesTheNewestPackageAndFirmwareForThatDevice() throws Exception {
        // Two builds and two firmware versions; the later-published firmware 9.1.0 has the lower
        // version, so the expected 10.0.0 is picked by version, not by order of publishing.
        server.business.publishApp(PlatformType.ANDROID.getValue(), AppPackageInfo.PackageType.RELEASE.getValue(), 41, "4.1", "", "", false);
        server.business.publishApp(PlatformType.ANDROID.getValue(), AppPackageInfo.PackageType.RELEASE.getValue(), 42, "4.2", "fixes", "", false);
        server.business.publishFirmware(DeviceType.SMARTTHERMO.getValue(), FirmwareInfo.FirmwareType.RELEASE.getValue(), "10.0.0", "fw/et-10");
        server.business.publishFirmware(DeviceType.SMARTTHERMO.getValue(), FirmwareInfo.FirmwareType.RELEASE.getValue(), "9.1.0", "fw/et-9");

        Object[] result = new Object[2];
        // The device's current firmware 2.0.0 is below both published versions, so the answer
        // reports a firmware upgrade.
        BelvatixUpgrade.gray(context, 5, userId, DeviceType.SMARTTHERMO, "2.0.0", into(result));
        await(result);

        assertTrue((Boolean) result[0]);
        assertTrue(((GrayReleaseInfo) result[1]).isFirmwareUpgrade());
        // The newest build, 42, is what ends up cached for SMARTTHERMO, and it counts as an app
        // upgrade.
        assertEquals(42, BelvatixUpgrade.getGrayInfo(context, userId, DeviceType.SMARTTHERMO).getAppPackageInfo().getBuildNo());
        assertTrue(BelvatixUpgrade.needAppUpgrade(context, userId, DeviceType.SMARTTHERMO));
        assertEquals("10.0.0", BelvatixUpgrade.getFirmwareInfo(context, userId, DeviceType.SMARTTHERMO).getVersion());
        // cached per device type: nothing was asked for the growth scale
        assertNull(BelvatixUpgrade.getFirmwareInfo(context, userId, DeviceType.GROWP).getVersion());
        assertFalse(BelvatixUpgrade.needAppUpgrade(context, userId, DeviceType.GROWP));
    }

    @Test
    public void feedbackTextReachesTheServerAndEmptyTextIsRefused() throws Exception {
        Object[] result = new Object[2];
        BelvatixBusiness.feedback(context, userId, "The alarm is too quiet", into(result));
        assertTrue((Boolean) await(result)[0]);
        boolean stored = false;
        // The loop looks through all stored feedback for one with this user's id and text.
        for (com.google.gson.JsonObject f : server.business.feedbacks()) {
            stored |= f.get("userId").getAsInt() == userId && "The alarm is too quiet".equals(f.get("content").getAsString());
        }
        assertTrue(stored);

        // A fresh array, because the old one still holds true in slot 0 and await would return at
        // once.
        result = new Object[2];
        BelvatixBusiness.feedback(context, userId, "", into(result));
        assertFalse((Boolean) await(result)[0]);
    }

    @Test
    public void uploadTokenIsFetchedAndQiniusFailureReachesTheCallback() throws Exception {
        Object[] token = new Object[2];
        // Slot 1 of the answer is an UploadInfo holding the upload token and the file name the
        // server tied to it.
        RemoteFileStorageManager.getInstance().getOneTokenUploadFiles(context, userId, UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), into(token));
        assertTrue((Boolean) await(token)[0]);
        UploadInfo info = (UploadInfo) token[1];
        assertEquals(info.getFileName(), server.business.uploadFileName(info.getUploadToken()));
        // The file name starts with the daily-notes folder and the user id.
        assertTrue(info.getFileName().startsWith("daily_notes_images/" + userId + "/"));

        // A three-byte file in the app's cache dir is enough to start an upload.
        File picture = new File(context.getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Object[] upload = new Object[2];
        RemoteFileStorageManager.getInstance().uploadFileAfterHasToken(picture.getAbsolutePath(), info, null, into(upload));
        // The upload is expected to fail, and the failure must arrive as false through the
        // callback rather than leave the slot empty.
        assertFalse((Boolean) await(upload)[0]);
    }
}
