/*
 * String tags and enums describing high-availability status, roles and restricted actions. Each
 * enum constant holds the lowercase string returned by getValue. Only RestrictedActions marks that
 * getter for Jackson, so by default Jackson writes the other three enums by constant name.
 */
package com.lanmetro.common.library.definevalue;

import com.fasterxml.jackson.annotation.JsonValue;

public class QCL_HA_Status {

    public static String RESPONSE_TAG_HA = "HA";
    public static String RESPONSE_TAG_HA_AS_ROLE = "ha_as_role";

    /**
     * Same text as HA_AS_ROLE.PASSIVE.getValue().
     */
    public static String RESPONSE_VALUE_HA_ROLE_PASSIVE = "passive";

    /**
     * No reverse lookup is defined. Turning a response string into a constant means comparing it
     * with each getValue, because the strings differ in case from the constant names.
     */
    public enum HA_STATUS {
        STANDALONE("standalone"),
        CLUSTER("cluster"),
        TAKEOVER("takeover"),
        SPLIT_BRAIN("split_brain"),
        SPLIT_BRAIN_FAILED("split_brain_failed"),
        SPLITTING_BRAIN("splitting_brain"),
        DEGRADE("degrade"),
        ONE_NODE_CLUSTER("one_node_cluster");

        private final String value;
        HA_STATUS(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * STANDALONE, TAKEOVER and ONE_NODE_CLUSTER carry the same strings as in HA_STATUS, but they
     * belong to a different type, so constants of the two enums never compare equal.
     */
    public enum HA_ROLE {
        STANDALONE("standalone"),
        PRIMARY("primary"),
        SECONDARY("secondary"),
        TAKEOVER("takeover"),
        STANDBY("standby"),
        ONE_NODE_CLUSTER("one_node_cluster"),
        GIVER("giver"),
        TAKER("taker"),
        TAKEBACKER("takebacker"),
        GIVEBACKER("givebacker"),
        ;

        private final String value;
        HA_ROLE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum HA_AS_ROLE {
        ACTIVE("active"),
        PASSIVE("passive");

        private final String value;
        HA_AS_ROLE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum RestrictedActions {
        UPDATE_SOFTWARE("update_software"),
        SWITCHOVER("switchover"),
        UPDATE_NETWORK("update_network"),
        MANAGE_CLUSTER_POWER("manage_cluster_power"),
        MANAGE_NODE_POWER("manage_node_power"),
        REMOVE_NODE("remove_node"),
        DESTROY_CLUSTER("destroy_cluster");
        ;

        private final String value;
        RestrictedActions(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }


}
