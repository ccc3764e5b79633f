/*
 * Binds a container list response, a list of Container entries that each hold identity, image and
 * state strings.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_container_list_response {
    public List<Container> list;

    public static class Container {
        public String id;
        public String image;
        public String name;
        public String state;
        public String type;
        public String project;
    }
}
