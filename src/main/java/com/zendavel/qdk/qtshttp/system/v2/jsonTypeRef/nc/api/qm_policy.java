/*
 * Binds a notification policy listing. data holds maps of Senders and Receivers keyed by string,
 * and a list of Policies whose channels, apps and rules use types from qm_policy_request.
 * Receivers extends qm_receiver.receiverItem, so it also binds the fields it inherits. Nested
 * classes without @JsonAutoDetect rely on public fields and @JsonProperty for snake_case keys.
 * Primitive fields read as 0 or false when keys are missing, while Long and object fields stay
 * null.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.channel.qm_receiver;

import java.util.HashMap;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_policy {

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class __ENV__ {
        public String host;
        /**
         * A String here, unlike the int port in Senders, so values bind as given.
         */
        public String port;
        public String remote;
        public String scheme;
        public String sid;
        public String user;
    }

    public static class Account {
        @JsonProperty("app_id")
        public String appId;
        @JsonProperty("connected_account_id")
        public String connectedAccountId;
        public String name;
    }

    public static class ActionAppName {
        @JsonProperty("app_id")
        public String appId;
        @JsonProperty("app_name")
        public String appName;
    }

    public static class Field {
        @JsonProperty("field_id")
        public String fieldId;
        @JsonProperty("key_name")
        public String keyName;
        public String label;
        public String value;
    }

    /**
     * One configured action for a receiver; fields lists Field entries, each with an id, key name,
     * label and value.
     */
    public static class ActionValue {
        @JsonProperty("action_id")
        public String actionId;
        public boolean active;
        @JsonProperty("app_id")
        public String appId;
        @JsonProperty("app_is_served")
        public boolean appIsServed;
        @JsonProperty("connected_account_id")
        public String connectedAccountId;
        @JsonProperty("disable_message")
        public String disableMessage;
        @JsonProperty("disable_reason")
        public String disableReason;
        @JsonProperty("fail_runs")
        public int failRuns;
        public List<Field> fields;
        public String id;
        /**
         * Free-form Object, so any JSON shape under meta_data is kept as maps, lists or scalars.
         */
        @JsonProperty("meta_data")
        public Object metaData;
        public int priority;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Senders {
        /**
         * Boxed Long, so a missing or null id stays null instead of becoming 0.
         */
        public Long id;
        public String alias;
        public String email;
        public String host;
        public String secret;
        public String user;
        public String vendor;
        public int auth;
        public boolean encrypted;
        public int port;
        public int status;
        public int secure;
        public int type;
        /**
         * Reuses Account, so each entry needs app_id and connected_account_id keys to fill appId
         * and connectedAccountId.
         */
        public List<Account> accounts;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Receivers extends qm_receiver.receiverItem {
        public Long id;
        public String alias;
        public String email;
        public String sender;
        @JsonProperty("action_app_names")
        public List<ActionAppName> actionAppNames;
        @JsonProperty("action_values")
        public List<ActionValue> actionValues;
        public int status;
        public int type;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Timing {
        /**
         * Object, so the during value keeps whatever JSON shape arrives.
         */
        public Object during;
        public boolean enable;
        public int notify;
        public String scheme;
        public String sid;
        public String user;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Policies {
        /**
         * A primitive long, unlike the boxed ids of Senders and Receivers, so a missing id reads
         * as 0.
         */
        public long id;
        public String name;
        public boolean innominate;
        public boolean enable;
        public int type;
        public int threshold;
        public Timing timing;
        /**
         * These element types come from qm_policy_request, so changing them there changes what
         * this response accepts.
         */
        public List<qm_policy_request.Channels> channels;
        public List<qm_policy_request.Apps> apps;
        public List<qm_policy_request.Rules> rules;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Data {
        /**
         * Declared as HashMap, so Jackson builds a HashMap and the key order of the response is
         * not kept.
         */
        public HashMap<String, Senders> senders;
        public HashMap<String, Receivers> receivers;
        public List<Policies> policies;
    }

    /**
     * Null when the response has no data key; status and total then read as 0.
     */
    public Data data;
    public int status;
    public int total;
}
