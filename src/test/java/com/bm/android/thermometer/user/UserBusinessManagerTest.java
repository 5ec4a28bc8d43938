/*
 * Robolectric tests that drive UserBusinessManager's account operations (phone sign-up, sign-in,
 * sign-out, family members, app info and a Weixin binding) against the server that
 * StandInServer.start() runs in the same process, then check both the app's local state and the
 * server's records. Each test first registers a new phone account through phoneAccount, which
 * leaves it signed in. The run, ok and status helpers turn the asynchronous callbacks into
 * blocking calls. setUp points the app at the server and clears the cached app info, because the
 * singleton manager and its storage outlive each test.
 */
package com.bm.android.thermometer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.belvatix.be.model.AppFlag;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.UserAppInfo;

import com.basic.util.Callback;
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.statistics.network.Interceptor;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.TempUser;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import standin.server.StandInServer;

/**
 * The account jobs through UserBusinessManager, against the stand-in server started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBusinessManagerTest {
    /**
     * Seeds 11-digit numbers beginning with 13: 13000000000 plus the clock modulo 900000000, for
     * example 13000000000 + 123456789 = 13123456789, so the first phone is 13123456790. The field
     * is static, so every incrementAndGet in this JVM yields a different phone or open id, and
     * each test gets accounts no earlier test registered.
     */
    private static final AtomicLong numbers = new AtomicLong(13000000000L + System.currentTimeMillis() % 900000000L);

    /**
     * Tests read the server's records through this field (users.smsCode, users.user) to check what
     * the calls left there.
     */
    private final StandInServer server = StandInServer.start();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A singleton shared by all tests, so a session left by one test stays visible to the next
     * unless it is cleared.
     */
    private final UserBusinessManager ubm = UserBusinessManager.getInstance();

    @Before
    public void setUp() {
        // the address of the setting (another test may have pointed the app elsewhere)
        RestServerAPI.HOST = StandInServer.start().address();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        // its cache outlives the preferences of the previous test
        UserAppInfoStorage.clearUserAppInfo(context);
    }

    /** Runs an account operation and waits for its Callback: {result, data}. */
    private static Object[] run(Consumer<Callback> op) throws InterruptedException {
        // The callback may come on another thread. The blocking queue hands the answer over
        // safely, and only the first answer is taken.
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        op.accept((result, data) -> answers.add(new Object[]{result, data}));
        // Waits at most 10 seconds. A null means no callback came, and the assertion below then
        // fails with "no answer".
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        return answer;
    }

    private static boolean ok(Consumer<Callback> op) throws InterruptedException {
        // Unboxes the result flag, so a callback that gives a null result throws here instead of
        // returning false.
        return (Boolean) run(op)[0];
    }

    /** The HTTP status a call answers with. */
    private static <T> int status(Consumer<ICallback<T>> op) throws InterruptedException {
        // onFailure queues -1, so a failed request returns -1 and stays distinct from a call that
        // never answered, which fails the assertion below.
        BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        op.accept(new ICallback<T>() {
            @Override
            public void onResponse(T body, Response response) {
                codes.add(response.getCode());
            }

            @Override
            public void onFailure(Throwable t) {
                codes.add(-1);
            }
        });
        Integer code = codes.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", code);
        return code;
    }

    /** A new phone account, signed in. */
    private long phoneAccount(String password) throws Exception {
        // Each call takes the next number, so the server never sees a phone that is already
        // registered.
        long phone = numbers.incrementAndGet();
        assertTrue(ok(cb -> ubm.sendPhoneVerifyCode(context, 86, phone, cb)));
        // Reads the code the server recorded for country 86 and this phone, and it is only there
        // because sendPhoneVerifyCode succeeded just above.
        int code = server.users.smsCode(86, phone);
        // After registerPhone succeeds, the account counts as signed in: callers go straight on to
        // getUserId and getSelfMemberId.
        assertTrue(ok(cb -> ubm.registerPhone(context, phone, password, 86, code, cb)));
        return phone;
    }

    // ---- sign in, sign out ----

    @Test
    public void autoLogin_trueOfflineWithAStoredSession_falseWithNone() throws Exception {
        // No account has been registered yet in this test, so no stored session is expected.
        assertFalse(ok(cb -> ubm.autoLogin(context, cb)));
        phoneAccount("secret1");
        // Nothing listens on port 1, so the true result below proves autoLogin succeeds from the
        // stored session without reaching the server.
        RestServerAPI.HOST = "http://localhost:1/";   // no server there
        assertTrue(ok(cb -> ubm.autoLogin(context, cb)));
    }

    @Test
    public void logout_clearsTheSessionAndTellsTheServer() throws Exception {
        phoneAccount("secret1");
        int id = ubm.getUserId(context);
        int self = ubm.getSelfMemberId(context);
        // Before logout the server holds a real phoneId for the user. After logout it holds a
        // single space.
        assertNotEquals(" ", server.users.user(id).get("phoneId").getAsString());

        ubm.logout(context);

        // The local session is cleared by the time logout returns, while the server side is only
        // checked by the polling loop below.
        assertEquals(0, ubm.getUserId(context));
        assertNull(ubm.getUserModel(context));
        assertNull(ubm.getFamilyMemberModel(context, self));
        // The server update comes later, so the loop polls up to 100 times at 50 ms, about 5
        // seconds, before the final assertion.
        for (int i = 0; i < 100 && !" ".equals(server.users.user(id).get("phoneId").getAsString()); i++) {
            Thread.sleep(50);
        }
        assertEquals(" ", server.users.user(id).get("phoneId").getAsString());
    }

    // ---- account data ----

    @Test
    public void familyMember_addEditDelete_localListFollows() throws Exception {
        phoneAccount("secret1");
        FamilyMember baby = new FamilyMember();
        baby.setNickname("Lily");
        baby.setRole(FamilyMember.Role.BABY.getValue());
        // addFamilyMember writes the id the server assigned back into the same object, which the
        // next line checks.
        assertTrue(ok(cb -> ubm.addFamilyMember(context, baby, cb)));
        assertTrue(baby.getId() > 0);
        assertEquals("Lily", ubm.getValidFamilyMember(context, baby.getId()).getNickname());

        FamilyMember edited = ubm.getFamilyMemberModel(context, baby.getId());
        edited.setNickname("Lily May");
        assertTrue(ok(cb -> ubm.updateFamilyMember(context, edited, cb)));
        assertEquals("Lily May", ubm.getValidFamilyMember(context, baby.getId()).getNickname());

        // A member is deleted by sending an update with status DELETED, not by a separate delete
        // call.
        edited.setStatus(FamilyMember.Status.DELETED.getValue());
        assertTrue(ok(cb -> ubm.updateFamilyMember(context, edited, cb)));
        // After the deletion no valid member is expected in the local list.
        assertTrue(ubm.getValidFamilyMembers(context).isEmpty());

        // signed in again, the list comes from the server
        ubm.logout(context);
        // Signs in again by phone with the same password. This reloads the family list from the
        // server.
        assertTrue(ok(cb -> ubm.login(context, 86, ubm.getPhoneNo(context), "", "secret1", cb)));
        // The deleted member is still returned, marked DELETED and carrying the edited nickname,
        // so the server keeps deleted members instead of dropping them.
        assertEquals(FamilyMember.Status.DELETED.getValue(), ubm.getFamilyMemberModel(context, baby.getId()).getStatus());
        assertEquals("Lily May", ubm.getFamilyMemberModel(context, baby.getId()).getNickname());
    }

    @Test
    public void gdprFlagAndAppInfo_areKeptByTheServer() throws Exception {
        phoneAccount("secret1");
        int id = ubm.getUserId(context);
        // Sets the GDPR flag through its own call before the full app info is updated, and the
        // flag still comes back afterwards.
        assertTrue(ok(cb -> ubm.putUserAppInfoFlag(context, id, UserAppInfo.Flag.GDPR_Accepted.getValue(), cb)));
        UserAppInfo info = UserAppInfoStorage.getUserAppInfo(context);
        info.setFamilyRole(UserAppInfo.FamilyRole.Father.getValue());
        assertTrue(ok(cb -> ubm.updateUserAppInfo(context, id, info, cb)));

        // what the server keeps comes back with the user detail
        UserAppInfoStorage.clearUserAppInfo(context);
        // The explicit type witness is needed because T cannot be inferred from the lambda alone.
        assertEquals(200, UserBusinessManagerTest.<cn.belvatix.be.model.UserDetailInfo>status(
                cb -> ubm.getUserDetailInfoFromService(context, cb)));
        // The cache was cleared just before, so these values must have been written back from the
        // user detail the server returned.
        assertEquals(UserAppInfo.Flag.GDPR_Accepted.getValue(), UserAppInfoStorage.getUserAppInfo(context).getFlag());
        assertEquals(UserAppInfo.FamilyRole.Father.getValue(), UserAppInfoStorage.getUserAppInfo(context).getFamilyRole());
    }

    @Test
    public void thirdPartyLogin_withABoundOpenId_thenUnbind() throws Exception {
        phoneAccount("secret1");
        int id = ubm.getUserId(context);
        // The shared counter makes the open id unique, so no earlier test can already have bound
        // it.
        String openId = "wx-open-" + numbers.incrementAndGet();
        UserAppInfo info = UserAppInfoStorage.getUserAppInfo(context);
        info.setWeixinId(openId);
        // Binds the open id by storing it in the app info on the server.
        assertTrue(ok(cb -> ubm.updateUserAppInfo(context, id, info, cb)));
        ubm.logout(context);

        TempUser tempUser = new TempUser(TempUser.TempUserType.Weixin, "wx-token", openId);
        // 200 means the server finds an account bound to this open id.
        assertEquals(200, UserBusinessManagerTest.<Void>status(cb -> ubm.doesUserExist(context, tempUser, cb)));
        // LoginManager.getToken's order: app id, platform name, platform token, open id
        assertTrue(ok(cb -> ubm.getServiceAccessToken(context, "wx-app-id", "Weixin", "wx-token", openId, cb)));
        // Signing in with the Weixin temp user must land on the phone account bound above, which
        // the next line checks by id.
        assertTrue(ok(cb -> ubm.login(context, tempUser, cb)));
        assertEquals(id, ubm.getUserId(context));
        assertEquals(openId, UserAppInfoStorage.getUserAppInfo(context).getWeixinId());

        // Only the first flag is set. The lines below check that the Weixin id is cleared locally
        // and that the server no longer finds the binding, answering 404.
        assertTrue(ok(cb -> ubm.deleteSocialAccount(context, true, false, false, cb)));
        assertNull(UserAppInfoStorage.getUserAppInfo(context).getWeixinId());
        assertEquals(404, UserBusinessManagerTest.<Void>status(cb -> ubm.doesUserExist(context, tempUser, cb)));
    }
}
