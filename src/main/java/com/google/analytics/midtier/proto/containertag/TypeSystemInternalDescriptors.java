package com.google.analytics.midtier.proto.containertag;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

public class TypeSystemInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n7analytics/midtier/proto/container_tag/type_system.proto\u0012\rcontainer_tag\"\u0092\u0007\n\u0005Value\u0012'\n\u0004type\u0018\u0001 \u0002(\u000e2\u0019.container_tag.Value.Type\u0012\u000e\n\u0006string\u0018\u0002 \u0001(\t\u0012'\n\tlist_item\u0018\u0003 \u0003(\u000b2\u0014.container_tag.Value\u0012%\n\u0007map_key\u0018\u0004 \u0003(\u000b2\u0014.container_tag.Value\u0012'\n\tmap_value\u0018\u0005 \u0003(\u000b2\u0014.container_tag.Value\u0012\u0017\n\u000fmacro_reference\u0018\u0006 \u0001(\t\u0012\u0013\n\u000bfunction_id\u0018\u0007 \u0001(\t\u0012\u000f\n\u0007integer\u0018\b \u0001(\u0003\u0012\u000f\n\u0007boolean\u0018\f \u0001(\b\u0012,\n\u000etemplate_token\u0018\u000b \u0003(\u000b2\u0014.container_tag.Value\u0012/\n\bescaping\u0018\n",
      " \u0003(\u000e2\u001d.container_tag.Value.Escaping\u0012\u001b\n\u0013contains_references\u0018\t \u0001(\b\"s\n\u0004Type\u0012\n\n\u0006STRING\u0010\u0001\u0012\b\n\u0004LIST\u0010\u0002\u0012\u0007\n\u0003MAP\u0010\u0003\u0012\u0013\n\u000fMACRO_REFERENCE\u0010\u0004\u0012\u000f\n\u000bFUNCTION_ID\u0010\u0005\u0012\u000b\n\u0007INTEGER\u0010\u0006\u0012\f\n\bTEMPLATE\u0010\u0007\u0012\u000b\n\u0007BOOLEAN\u0010\b\"\u008b\u0003\n\bEscaping\u0012\u000f\n\u000bESCAPE_HTML\u0010\u0001\u0012\u0016\n\u0012ESCAPE_HTML_RCDATA\u0010\u0002\u0012\u0019\n\u0015ESCAPE_HTML_ATTRIBUTE\u0010\u0003\u0012!\n\u001dESCAPE_HTML_ATTRIBUTE_NOSPACE\u0010\u0004\u0012\u001c\n\u0018FILTER_HTML_ELEMENT_NAME\u0010\u0005\u0012\u0019\n\u0015FILTER_HTML_ATTRIBUTE\u0010\u0006\u0012\u0014\n\u0010ESCAPE_JS_STRING\u0010\u0007\u0012\u0013\n\u000fESCAPE_JS_VALUE\u0010\b\u0012\u0013\n",
      "\u000fESCAPE_JS_REGEX\u0010\t\u0012\u0015\n\u0011ESCAPE_CSS_STRING\u0010\n\u0012\u0014\n\u0010FILTER_CSS_VALUE\u0010\u000b\u0012\u000e\n\nESCAPE_URI\u0010\f\u0012\u0011\n\rNORMALIZE_URI\u0010\r\u0012\u0018\n\u0014FILTER_NORMALIZE_URI\u0010\u000e\u0012\u0011\n\rNO_AUTOESCAPE\u0010\u000f\u0012\"\n\u001eCONVERT_JS_VALUE_TO_EXPRESSION\u0010\u0010*\b\bd\u0010\u0080\u0080\u0080\u0080\u0002B4\n/com.google.analytics.midtier.proto.containertag\u00a0\u0001\u0001",
      };
    Class<TypeSystemInternalDescriptors> descriptorsClass = TypeSystemInternalDescriptors.class;
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      @Override
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, descriptorsClass,
      new String[0], new String[0], assigner);
  }
}
