package com.google.analytics.containertag.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

public class ServingInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n+analytics/container_tag/proto/serving.proto\u0012\u0017analytics_container_tag\u001a7analytics/midtier/proto/container_tag/type_system.proto\"\u00a1\u0001\n\tContainer\u00126\n\u000bjs_resource\u0018\u0001 \u0002(\u000b2!.analytics_container_tag.Resource\u0012\u0014\n\fcontainer_id\u0018\u0003 \u0002(\t\u00125\n\u0005state\u0018\u0004 \u0002(\u000e2&.analytics_container_tag.ResourceState\u0012\u000f\n\u0007version\u0018\u0005 \u0001(\t\"\u00de\u0001\n\fServingValue\u0012\u0011\n\tlist_item\u0018\u0001 \u0003(\u0005\u0012\u000f\n\u0007map_key\u0018\u0002 \u0003(\u0005\u0012\u0011\n\tmap_value\u0018\u0003 \u0003(\u0005\u0012\u0017\n\u000fmacro_reference\u0018\u0004 \u0001(\u0005\u0012\u0016\n\u000etemplate",
      "_token\u0018\u0005 \u0003(\u0005\u0012\u001c\n\u0014macro_name_reference\u0018\u0006 \u0001(\u00052H\n\u0003ext\u0012\u0014.container_tag.Value\u0018e \u0001(\u000b2%.analytics_container_tag.ServingValue\"&\n\bProperty\u0012\u000b\n\u0003key\u0018\u0001 \u0002(\u0005\u0012\r\n\u0005value\u0018\u0002 \u0002(\u0005\"h\n\fFunctionCall\u0012\u0010\n\bproperty\u0018\u0003 \u0003(\u0005\u0012\u0010\n\bfunction\u0018\u0002 \u0002(\u0005\u0012\f\n\u0004name\u0018\u0004 \u0001(\u0005\u0012\u0011\n\tlive_only\u0018\u0006 \u0001(\b\u0012\u0013\n\u000bserver_side\u0018\u0001 \u0001(\b\"\u0082\u0002\n\u0004Rule\u0012\u001a\n\u0012positive_predicate\u0018\u0001 \u0003(\u0005\u0012\u001a\n\u0012negative_predicate\u0018\u0002 \u0003(\u0005\u0012\u000f\n\u0007add_tag\u0018\u0003 \u0003(\u0005\u0012\u0012\n\nremove_tag\u0018\u0004 \u0003(\u0005\u0012\u0019\n\u0011add_tag_rule_name\u0018\u0005 \u0003(\u0005\u0012\u001c\n\u0014remov",
      "e_tag_rule_name\u0018\u0006 \u0003(\u0005\u0012\u0011\n\tadd_macro\u0018\u0007 \u0003(\u0005\u0012\u0014\n\fremove_macro\u0018\b \u0003(\u0005\u0012\u001b\n\u0013add_macro_rule_name\u0018\t \u0003(\u0005\u0012\u001e\n\u0016remove_macro_rule_name\u0018\n \u0003(\u0005\"\u00c1\u0001\n\u000bCacheOption\u0012>\n\u0005level\u0018\u0001 \u0001(\u000e2/.analytics_container_tag.CacheOption.CacheLevel\u0012\u001a\n\u0012expiration_seconds\u0018\u0002 \u0001(\u0005\u0012!\n\u0019gcache_expiration_seconds\u0018\u0003 \u0001(\u0005\"3\n\nCacheLevel\u0012\f\n\bNO_CACHE\u0010\u0001\u0012\u000b\n\u0007PRIVATE\u0010\u0002\u0012\n\n\u0006PUBLIC\u0010\u0003\"\u00cd\u0004\n\bResource\u0012\u000b\n\u0003key\u0018\u0001 \u0003(\t\u0012#\n\u0005value\u0018\u0002 \u0003(\u000b2\u0014.container_tag.Value\u00123\n\bproperty\u0018\u0003 \u0003(\u000b",
      "2!.analytics_container_tag.Property\u00124\n\u0005macro\u0018\u0004 \u0003(\u000b2%.analytics_container_tag.FunctionCall\u00122\n\u0003tag\u0018\u0005 \u0003(\u000b2%.analytics_container_tag.FunctionCall\u00128\n\tpredicate\u0018\u0006 \u0003(\u000b2%.analytics_container_tag.FunctionCall\u0012+\n\u0004rule\u0018\u0007 \u0003(\u000b2\u001d.analytics_container_tag.Rule\u0012\u0019\n\u0011preview_auth_code\u0018\t \u0001(\t\u0012\u001e\n\u0016malware_scan_auth_code\u0018\n \u0001(\t\u0012\u001f\n\u0014template_version_set\u0018\f \u0001(\t:\u00010\u0012\u000f\n\u0007version\u0018\r \u0001(\t\u0012B\n\u0014live_js_cache_option\u0018\u000e \u0001(\u000b2$.analytics_cont",
      "ainer_tag.CacheOption\u0012\u001d\n\u0015reporting_sample_rate\u0018\u000f \u0001(\u0002\u0012\u0015\n\rusage_context\u0018\u0010 \u0003(\t\u0012\"\n\u0017resource_format_version\u0018\u0011 \u0001(\u0005:\u00010\"G\n\u0010OptionalResource\u00123\n\bresource\u0018\u0002 \u0001(\u000b2!.analytics_container_tag.Resource*\u0086\u0001\n\fResourceType\u0012\u000f\n\u000bJS_RESOURCE\u0010\u0001\u0012\u000f\n\u000bNS_RESOURCE\u0010\u0002\u0012\u0014\n\u0010PIXEL_COLLECTION\u0010\u0003\u0012\u000e\n\nSET_COOKIE\u0010\u0004\u0012\u000e\n\nGET_COOKIE\u0010\u0005\u0012\u000f\n\u000bCLEAR_CACHE\u0010\u0006\u0012\r\n\tRAW_PROTO\u0010\u0007*&\n\rResourceState\u0012\u000b\n\u0007PREVIEW\u0010\u0001\u0012\b\n\u0004LIVE\u0010\u0002B)\n'com.google.analytics.containertag.p",
      "roto",
      };
    Class<ServingInternalDescriptors> descriptorsClass = ServingInternalDescriptors.class;
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      @Override
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, descriptorsClass,
      new String[] {
        "com.google.analytics.midtier.proto.containertag.TypeSystemInternalDescriptors",
      },
      new String[] {
        "analytics/midtier/proto/container_tag/type_system.proto",
      },
      assigner);
  }
}
