// Stand-in for the old Google Tag Manager SDK's generated Serving class: registers serving.proto's
// extension "ext" (declared in ServingValue) from ServingInternalDescriptors, with a dynamic
// default message of its type.
package com.google.analytics.containertag.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistry;

public final class Serving {

    public static void registerAllExtensions(ExtensionRegistry registry) {
        Descriptors.FieldDescriptor ext = ServingInternalDescriptors.descriptor
                .findMessageTypeByName("ServingValue").getExtensions().get(0);
        registry.add(ext, DynamicMessage.getDefaultInstance(ext.getMessageType()));
    }

    private Serving() {
    }
}
