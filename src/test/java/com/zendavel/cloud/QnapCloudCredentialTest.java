/*
 * Checks cloud account credentials through the credential model and the QCL_CloudUtil store it
 * shares. An account that never signed in must fail the token check without running the wrapped
 * call. The public access token must survive removal of the cached credential. A signed-in account
 * stays valid after only its access token is invalidated, but becomes invalid once its whole
 * credential is invalidated and removed.
 */
package com.zendavel.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmetro.common.library.login.QCL_CloudUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud account tokens: kept per account, and an account without them is not signed in. */
@RunWith(RobolectricTestRunner.class)
public class QnapCloudCredentialTest {
    private Context context;
    private QnapCloudCredentialModel model;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        model = QnapCloud.Companion.getCredentialModel(context);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void anAccountThatNeverSignedInIsExpiredWithoutAnyCall() throws Exception {
        // No token was ever stored for this account.
        QnapCloudApiWrapper api = new QnapCloud(context).getApi("nobody@example");
        AtomicBoolean called = new AtomicBoolean();

        // The passed block records whether it ran; the expected result is TokenExpired, with the
        // block never called and the state flow set to TokenExpired.
        Object result = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                api.ensureValidToken((all, c2) -> {
                    called.set(true);
                    return new CloudResult.Success<>(true);
                }, (Continuation) c));

        assertEquals(new CloudResult.TokenExpired("nobody@example"), result);
        assertFalse(called.get());
        assertTrue(api.getState().getValue() instanceof CloudState.TokenExpired);
    }

    @Test
    public void thePublicTokenOutlivesTheCachedCredential() {
        // The public token is set and then the cached credential removed under the same account
        // id, yet both readers must still return the token.
        model.setCloudCredential("", "public-token", "");
        model.removeCredential("");

        assertEquals("public-token", QCL_CloudUtil.getPublicAccessToken(context));
        QnapCloud.Credential publicAccount = model.getCredential("");
        assertEquals("public-token", publicAccount.getAccessToken());
        assertFalse(publicAccount.isInvalid());
    }

    @Test
    public void aSignedInAccountIsInvalidOnceItsCredentialIsInvalidated() {
        // A token pair written straight into the QID store is seen by the model as one it can
        // refresh.
        QCL_CloudUtil.updateQidInfoIntoDB(context, "user1", "access", "refresh");
        assertTrue(model.getCredential("user1").canDirectlyRefreshToken());

        model.invalidateAccessToken("user1");
        // Invalidating only the access token leaves the credential valid.
        assertFalse(model.getCredential("user1").isInvalid());

        model.invalidateCloudCredential("user1");
        model.removeCredential("user1");
        assertTrue(model.getCredential("user1").isInvalid());
    }
}
