package com.lanmetro.base.wrapper2.login.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.login.process.LoginUserInput;
import com.lanmetro.base.wrapper2.login.process.SessionModel;
import com.lanmetro.base.wrapper2.login.process.SessionState;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Adding a NAS: the page hands the typed host to SessionModel and shows wrapper2's login
 * progress dialog, which follows the login through its own LoginDialogViewModel. A blank host
 * ends in the login-fail dialog, whose Resolve opens the retry dialog; its Cancel ends the login with
 * nothing logged in; the filled host logs in and the dialogs go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginAddNasDialogTest {

    private static final String NAS_HOST = "192.168.7.20";

    /** The add-NAS page as the app builds it: a QBU_BaseFragment whose dialog host shows the login dialogs. */
    public static class AddNasPage extends QBU_BaseFragment {
        @Override
        protected Config.Builder createConfig(@NonNull Config.Builder builder) {
            return builder;
        }

        @Override
        protected View doCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        /** As the app's add-NAS pages do: when a login ends, its dialogs go. */
        @Override
        protected void doOnViewCreated(View view, Bundle savedInstanceState) {
            SessionModel.Companion.getInstance().loginEvent().observe(getViewLifecycleOwner(), login -> {
                if (login == null)
                    getDialogHost().popAllDialog();
            });
        }

        @Override
        protected void doOnViewDestroyed() {
        }
    }

    /** Addresses the NAS login was asked to reach, in order. */
    private final List<String> reached = new CopyOnWriteArrayList<>();

    /**
     * The app's authenticating API, reduced to the NAS login answer: a blank address is skipped (as
     * the app's API does), NAS_HOST answers with a sid, any other address gets no answer (error 2).
     */
    private QBW_AuthenticationAPI nas() {
        return (QBW_AuthenticationAPI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QBW_AuthenticationAPI.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "login":
                            return login((QBW_AuthInfo) args[0], (QBW_CommandResultController) args[1]);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "NAS";
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
    }

    private QCL_Session login(QBW_AuthInfo info, QBW_CommandResultController ctrl) {
        QCL_Session session = new QCL_Session();
        for (QCL_IPInfoItem ip : info.getIPInfoList()) {
            String address = ip.getAddress();
            reached.add(address);
            if (address.isEmpty())
                continue;
            ctrl.setLastConnectionIP(address);
            ctrl.setLastConnectItem(ip);
            if (address.equals(NAS_HOST)) {
                QCL_Server server = info.getServer();
                QCL_Session loggedIn = new QCL_Session(server.getName(), address, server.getUsername(),
                        server.getPassword(), true, "sid-1", ip.getPort(), server.getSSL(), "5.1.0", "");
                loggedIn.setServer(server);
                ctrl.setErrorCode(0);
                return loggedIn;
            }
            ctrl.setErrorCode(2);
        }
        return session;
    }

    /** connectMode 0: the app detects the connection methods; 1: the user picked them. */
    private static LoginUserInput typed(String host, int connectMode) {
        return new LoginUserInput(host, "", "admin", "secret", true, false, false, 8080, 8080,
                false, 0, "", connectMode, 1, "");
    }

    /** The shown views under view whose text is the text. */
    private static List<View> shown(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(shown(((ViewGroup) view).getChildAt(i), text));
        return found;
    }

    private static void await(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, done.getAsBoolean());
    }

    private static Fragment shown(FragmentManager dialogs, String tag) {
        Fragment f = dialogs.findFragmentByTag(tag);
        return f != null && f.isAdded() ? f : null;
    }

    /**
     * The app module's binding mapper collects wrapper2's (and uiv2's); without the app in the
     * build, wrapper2's is added to the root mapper here as the app's would add it.
     */
    private static void bindLayoutsOfWrapper2() throws ReflectiveOperationException {
        Field root = DataBindingUtil.class.getDeclaredField("sMapper");
        root.setAccessible(true);
        ((MergedDataBinderMapper) root.get(null)).addMapper(new com.lanmetro.base.wrapper2.DataBinderMapperImpl());
    }

    @Test
    public void blankHostFailsThenFilledHostLogsIn() throws Exception {
        bindLayoutsOfWrapper2();
        Application app = RuntimeEnvironment.getApplication();
        SessionModel.Companion.createInstance(app);
        QBW_SessionManager.acquireSingletonObject().init(new QBW_SessionManagerConfiguration.Builder(app)
                .setSupportRedirect(true)
                .setAuthenticationAPI(nas())
                .build());
        SessionModel.Companion.init(app);
        SessionModel sessions = SessionModel.Companion.getInstance();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddNasPage page = new AddNasPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FragmentManager dialogs = page.getChildFragmentManager();
        @SuppressWarnings("unchecked")
        StateFlow<SessionState> state = (StateFlow<SessionState>) (StateFlow<?>)
                new ViewModelProvider(page).get(LoginDialogViewModel.class).getSessionModel().currentLoginSessionState();

        // Blank host, connection picked by hand: the progress dialog gives way to the login-fail dialog, no sid.
        page.getDialogHost().navigateTo(LoginDialogs.INSTANCE.progressDialog());
        Deferred<SessionModel.SessionResult> blank = sessions.loginAsync(null, typed("", 1), new SessionModel.LoginOption());
        assertNotNull(blank);
        await(() -> shown(dialogs, LoginFailDialog2.TAG) != null, "the login-fail dialog shows");
        assertTrue(state.getValue() instanceof SessionState.LoginError);
        assertFalse(((SessionState.LoginError) state.getValue()).getFailReasons().isEmpty());
        assertFalse(reached.contains(NAS_HOST));

        // Resolve: the retry dialog shows the check to make, then Retry and Cancel once each below it.
        View resolve = shown(dialogs, LoginFailDialog2.TAG).requireView().findViewById(R.id.btn_resolve);
        assertTrue(resolve.isShown());
        resolve.performClick();
        await(() -> shown(dialogs, LoginHandleFailDialog.TAG) != null, "the retry dialog shows");
        View retryDialog = shown(dialogs, LoginHandleFailDialog.TAG).requireView();
        String check = app.getString(R.string.verify_ddns_and_port_forwarding_settings);
        await(() -> shown(retryDialog, check).size() == 1 && shown(retryDialog, check).get(0).getHeight() > 0,
                "the retry dialog shows what to check");
        List<View> retry = shown(retryDialog, app.getString(R.string.retry));
        List<View> cancel = shown(retryDialog, app.getString(R.string.cancel));
        assertEquals(1, retry.size());
        assertEquals(1, cancel.size());
        assertTrue(shown(retryDialog, app.getString(R.string.qbu_continue)).isEmpty());
        assertTrue(shown(retryDialog, check).get(0).getBottom() <= retry.get(0).getTop()
                && retry.get(0).getBottom() <= cancel.get(0).getTop() && cancel.get(0).getHeight() > 0);

        // The user cancels: that login ends without a session.
        cancel.get(0).performClick();
        await(blank::isCompleted, "the blank-host login ends");
        SessionModel.SessionResult failed = blank.getCompleted();
        assertTrue(failed == null || failed.getSession() == null || !failed.getSession().isValid());

        // Filled host: the login reaches the NAS, gets its sid and the dialogs close.
        page.getDialogHost().navigateTo(LoginDialogs.INSTANCE.progressDialog());
        Deferred<SessionModel.SessionResult> filled = sessions.loginAsync(null, typed(NAS_HOST, 0), new SessionModel.LoginOption());
        assertNotNull(filled);
        await(filled::isCompleted, "the filled-host login ends");
        await(() -> shown(dialogs, LoginProgressDialog.TAG) == null, "the progress dialog closes");
        assertEquals("sid-1", filled.getCompleted().getSession().getSid());
        assertTrue(reached.contains(NAS_HOST));
        assertNull(shown(dialogs, LoginFailDialog2.TAG));
    }
}
