package com.zendavel.qdk.util.jackson;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Reads the annotated field from the same-named property nested inside its JSON value.
@JacksonAnnotationsInside
@JsonDeserialize(using = JsonUnwrapPropertyDeserializer.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonUnwrapProperty {
}
