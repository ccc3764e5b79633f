/*
 * Runs the passcode set-up and unlock flow through the app's real activities under Robolectric,
 * with an in-memory provider named "AndroidKeyStore" installed before each test and removed after
 * it. The provider registers a KeyStore and an AES KeyGenerator that share one static map from
 * alias to key, so a key generated under an alias can be read back through the store. The test
 * pushes each started activity through AppDriver, types digits by clicking keypad views found by
 * their text, and checks which activity is left on top after each step.
 */
package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.widget.CompoundButton;

import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeUtil;
import com.zendavel.mobile.qumagie.passcode.PasscodeSettingActivity;
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The passcode lock as a user sets it from the start: Menu, Settings, Passcode lock, the switch's row, a new
 * passcode typed twice; back from the background the lock asks for it, refuses a wrong one and
 * lets the right one in; a cold start asks first too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasscodeLockTest {
    /**
     * Holds the pushed activities, so popFinished and top can tell which activity is on top.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void installKeyStore() {
        // Security.addProvider appends at the lowest priority and adds nothing when a provider of
        // the same name is already installed; each new instance also empties the shared key map.
        Security.addProvider(new MemoryKeyStore());
    }

    @After
    public void removeKeyStore() {
        // Removed by the name set in the provider's constructor, so the next test installs a fresh
        // one.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void passcodeIsSetAndAskedOnReturnAndColdStart() throws Exception {
        Activity main = app.runChain("start");
        main.findViewById(R.id.nav_menu_page).performClick();
        AppDriver.settle();
        // Settings is opened here through the shadow's menu-item click rather than by clicking the
        // toolbar view.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        AppDriver.settle();
        main.findViewById(R.id.layout_password).performClick();
        AppDriver.settle();
        // The passcode row starts its own activity; the recorded intent is pushed to get the
        // activity that is checked.
        Activity settings = app.push(shadowOf(main).getNextStartedActivity());
        assertTrue(settings instanceof PasscodeSettingActivity);
        AppDriver.settle();
        app.show("passcode-off", settings);

        // Turning the switch on starts the passcode input instead of enabling the lock at once.
        settings.findViewById(R.id.passcode_enable).performClick();
        AppDriver.settle();
        Activity input = app.push(shadowOf(settings).getNextStartedActivity());
        assertTrue(input instanceof PasscodeVerifyActivity);
        AppDriver.settle();
        app.show("new-passcode", input);
        // The same four digits are typed twice, once to enter the passcode and once to confirm it.
        type(input, "1234");
        type(input, "1234");
        AppDriver.settle();
        // After the confirmation the input activity finishes, and popFinished must then leave the
        // settings activity on top.
        assertTrue(app.popFinished() instanceof PasscodeSettingActivity);
        AppDriver.settle();
        app.show("passcode-on", settings);
        // The stored flag reads 1 once the lock is on.
        assertEquals(1, QBW_PasscodeUtil.getPasscodeEnabled(settings));
        assertTrue(((CompoundButton) settings.findViewById(R.id.passcode_enable_Btn)).isChecked());

        // home, then back to the app: the lock asks
        app.home();
        // Leaving for the home screen and returning must make the app start the lock from the
        // activity on top, the settings page.
        AppDriver.settle();
        app.returnToApp();
        AppDriver.settle();
        Activity lock = app.push(shadowOf(settings).getNextStartedActivity());
        assertTrue(lock instanceof PasscodeVerifyActivity);
        AppDriver.settle();
        // A wrong passcode must show the error text and leave the lock open; the right one then
        // finishes it.
        type(lock, "0000");
        app.show("wrong-passcode", lock);
        assertNotNull(AppDriver.shown(lock.getWindow().getDecorView(),
                lock.getString(R.string.incorrect_security_code_please_try_again)));
        assertTrue(!lock.isFinishing());
        type(lock, "1234");
        AppDriver.settle();
        assertTrue(app.popFinished() instanceof PasscodeSettingActivity);

        // a cold start: the launcher asks first, then the main screen shows
        app.home();
        AppDriver.settle();
        // A launcher intent for the entry class stands for a cold start; the entry activity must
        // start the lock before the main screen.
        Activity entry = app.push(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), QuMagieEntry.class.getName()));
        // Waits until the entry activity has started something, since it does not do so at once.
        AppDriver.until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent asked = shadowOf(entry).getNextStartedActivity();
        Activity coldLock = app.push(asked);
        assertTrue(coldLock instanceof PasscodeVerifyActivity);
        AppDriver.settle();
        app.show("cold-start-lock", coldLock);
        type(coldLock, "1234");
        // Unlocking must lead on to the main activity.
        assertTrue(app.follow("unlocked") instanceof QuMagieMainActivity);
    }

    /** Types the digits on the lock's keypad. */
    private static void type(Activity lock, String digits) {
        // Keys are found by their digit text across the lock's window, one click for each
        // character.
        View root = lock.getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            AppDriver.shown(root, String.valueOf(digit)).performClick();
        }
    }

    /**
     * The host's "AndroidKeyStore" (a phone's key store service, which Robolectric lacks): AES keys
     * made from a KeyGenParameterSpec are kept in memory under its alias.
     */
    public static final class MemoryKeyStore extends Provider {
        /**
         * Static, so the Generator and Store instances that the security framework builds by class
         * name share the same keys. Being a ConcurrentHashMap, it rejects a null alias and throws
         * on it.
         */
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        public MemoryKeyStore() {
            super("AndroidKeyStore", "1.0", "in-memory Android key store of the tests");
            KEYS.clear();
            // Each entry maps a service type and algorithm to a class name; the framework creates
            // that class through its public no-argument constructor, which is why both inner
            // classes are public static.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;
            /**
             * 256 bits until a spec or a size says otherwise.
             */
            private int bits = 256;

            /**
             * Keeps the current alias and size.
             */
            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                // Any spec other than a KeyGenParameterSpec throws a ClassCastException here.
                KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
                alias = spec.getKeystoreAlias();
                // A size of 0 or less keeps the current bits.
                bits = spec.getKeySize() > 0 ? spec.getKeySize() : bits;
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
                // Sets the size with no alias, so the key made next is returned but not stored.
                bits = keySize;
            }

            @Override
            protected SecretKey engineGenerateKey() {
                // The byte count is bits divided by 8: 256 bits give 32 bytes and 128 give 16, and
                // the integer division drops any remainder.
                byte[] bytes = new byte[bits / 8];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                // Only keys made from a spec that names an alias are kept; a later spec-based init
                // replaces the alias.
                if (alias != null) KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // The password is ignored; an alias with no key returns null.
                return KEYS.get(alias);
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                // The date given is the moment of the call, not when the key was stored.
                return KEYS.containsKey(alias) ? new Date() : null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                // Stores the key under the alias and replaces any earlier one; the password and
                // chain are not kept.
                KEYS.put(alias, key);
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                // Keys in encoded byte form are not accepted.
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                KEYS.remove(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                // Enumerates the map's live key set, so keys added later can appear during the
                // enumeration.
                return Collections.enumeration(KEYS.keySet());
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public int engineSize() {
                return KEYS.size();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                // Every entry is a key entry, since no certificates are ever stored.
                return KEYS.containsKey(alias);
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
                // Saving is not supported; loading below does nothing, so KeyStore.load with a
                // null stream succeeds.
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }
        }
    }
}
