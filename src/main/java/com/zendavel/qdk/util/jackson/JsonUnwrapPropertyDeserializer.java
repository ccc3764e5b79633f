/*
 * Deserializes a field from a property of the same name nested inside that field's JSON object.
 * With {"name":{"name":"x"}} the field "name" gets "x". createContextual stores the field's name
 * and type on this instance and returns it, and deserialize reads them.
 */
package com.zendavel.qdk.util.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import java.io.IOException;

public class JsonUnwrapPropertyDeserializer extends JsonDeserializer<Object> implements ContextualDeserializer {
    private String unwrappedProperty;
    private JavaType unwrappedJavaType;

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctx, BeanProperty property) throws JsonMappingException {
        unwrappedProperty = property.getMember().getName();
        unwrappedJavaType = property.getType();

        return this;
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Pick the nested property with the field's name and read it as the field's type.
        TreeNode valueNode = p.readValueAsTree().get(unwrappedProperty);
        // A missing nested property yields null rather than an error.
        if (valueNode == null) {
            return null;
        }

        // The subtree gets its own parser so the codec can bind it to the field's declared type,
        // including generics.
        JsonParser valueParser = valueNode.traverse();
        return p.getCodec().readValue(valueParser, unwrappedJavaType);
    }
}
