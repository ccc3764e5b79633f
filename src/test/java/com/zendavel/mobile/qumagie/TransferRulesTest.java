package com.zendavel.mobile.qumagie;

import static org.junit.Assert.assertEquals;

import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.common.util.Utils.PathWritableResult;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule the upload destinations rest on: a folder may take uploads when the NAS's writable
 * answer (/^(a|b)/) holds it or a folder above it, the user's home standing for homes/USER; with
 * the NAS's ACL on, the folder's own writable flag decides; an empty answer leaves it undecided.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {
    @Test
    public void uploadDestinationFollowsNasWritableAnswer() {
        QuMagieLoginInfo nas = login("1", "/^(Family|home)/");
        assertEquals(PathWritableResult.ALLOWED, Utils.checkPathWritable(nas, "admin", "Family/"));
        assertEquals(PathWritableResult.ALLOWED, Utils.checkPathWritable(nas, "admin", "/Family/2024"));
        assertEquals(PathWritableResult.ALLOWED, Utils.checkPathWritable(nas, "admin", "homes/admin/Photos/"));
        assertEquals(PathWritableResult.DENIED, Utils.checkPathWritable(nas, "admin", "Travel/"));
        // a folder whose name only begins like a writable one
        assertEquals(PathWritableResult.DENIED, Utils.checkPathWritable(nas, "admin", "Family2/"));
        assertEquals(PathWritableResult.DENIED, Utils.checkPathWritable(nas, "admin", "homes/guest/"));

        QuMagieLoginInfo acl = login("TRUE", "/^(Family)/");
        assertEquals(PathWritableResult.ALLOWED, Utils.checkPathWritable(acl, "admin", "Travel/", "1"));
        assertEquals(PathWritableResult.DENIED, Utils.checkPathWritable(acl, "admin", "Family/", "0"));

        assertEquals(PathWritableResult.UNDETERMINED, Utils.checkPathWritable(login("1", ""), "admin", "Travel/"));
        assertEquals(true, PathWritableResult.UNDETERMINED.getCanBeDestination());
    }

    private static QuMagieLoginInfo login(String acl, String writable) {
        QuMagieLoginInfo info = new QuMagieLoginInfo();
        info.setAcl(acl);
        info.setWritable(writable);
        return info;
    }
}
