package com.lanmetro.base.wrapper.loginmanager.datastruct;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The role delegation an authLogin.cgi answer reports for the account (the roles it was given by
 * an administrator), read by BaseSystemHelper.delegationParser. Each element of the answer is kept
 * by name.
 */
public class qm_authlogin_role_delegation {
    public String authPassed;
    private final Map<String, Object> values = new LinkedHashMap<>();

    @JsonAnySetter
    public void set(String name, Object value) {
        values.put(name, value);
    }

    /**
     * The role_delegation element, as parsed (text or nested map), or null when absent.
     */
    public Object getRoleDelegation() {
        return values.get("role_delegation");
    }
}
