/*
 * Checks tag manager plumbing under Robolectric. LoggerConverter must forward every level and
 * overload in both directions and turn null into null. DefaultLogger must write only error and
 * warning entries under the tag GoogleTagManager, while NoOpLogger writes nothing. The protobuf
 * file descriptors must link to one another, and the shared extension registry must know the
 * serving-value extension.
 */
package com.google.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import com.google.analytics.containertag.proto.ServingInternalDescriptors;
import com.google.analytics.midtier.proto.containertag.TypeSystemInternalDescriptors;
import com.google.android.libraries.tagmanager.util.DefaultLogger;
import com.google.android.libraries.tagmanager.util.Log;
import com.google.android.libraries.tagmanager.util.NoOpLogger;
import com.google.android.libraries.tagmanager.util.ProtoExtensionRegistry;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.tagmanager.proto.ResourceInternalDescriptors;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TagManagerInternalsTest {

    /**
     * A single shared cause lets verify and assertSame match the exact Throwable object passed
     * along each path.
     */
    private static final Throwable CAUSE = new RuntimeException("cause");

    @Test
    public void loggerConverterForwardsEveryLevelBothWays() {
        TagManager.Logger publicLogger = mock(TagManager.Logger.class);
        Log.Logger util = LoggerConverter.toUtilLogger(publicLogger);
        util.e("e"); util.e("e", CAUSE); util.w("w"); util.w("w", CAUSE); util.i("i"); util.i("i", CAUSE);
        util.d("d"); util.d("d", CAUSE); util.v("v"); util.v("v", CAUSE);
        verify(publicLogger).e("e"); verify(publicLogger).e("e", CAUSE);
        verify(publicLogger).w("w"); verify(publicLogger).w("w", CAUSE);
        verify(publicLogger).i("i"); verify(publicLogger).i("i", CAUSE);
        verify(publicLogger).d("d"); verify(publicLogger).d("d", CAUSE);
        verify(publicLogger).v("v"); verify(publicLogger).v("v", CAUSE);
        // verifyNoMoreInteractions proves that each call reached only its own level and overload,
        // with nothing doubled or crossed over.
        verifyNoMoreInteractions(publicLogger);

        Log.Logger utilLogger = mock(Log.Logger.class);
        TagManager.Logger pub = LoggerConverter.toPublicLogger(utilLogger);
        pub.e("e"); pub.e("e", CAUSE); pub.w("w"); pub.w("w", CAUSE); pub.i("i"); pub.i("i", CAUSE);
        pub.d("d"); pub.d("d", CAUSE); pub.v("v"); pub.v("v", CAUSE);
        verify(utilLogger).e("e"); verify(utilLogger).e("e", CAUSE);
        verify(utilLogger).w("w"); verify(utilLogger).w("w", CAUSE);
        verify(utilLogger).i("i"); verify(utilLogger).i("i", CAUSE);
        verify(utilLogger).d("d"); verify(utilLogger).d("d", CAUSE);
        verify(utilLogger).v("v"); verify(utilLogger).v("v", CAUSE);
        verifyNoMoreInteractions(utilLogger);

        // A null logger converts to null in both directions rather than to a wrapper.
        assertNull(LoggerConverter.toUtilLogger(null));
        assertNull(LoggerConverter.toPublicLogger(null));
    }

    private static void logAllLevels(Log.Logger logger) {
        // The error and warning calls with a cause use the distinct messages e2 and w2, so the
        // four entries expected from DefaultLogger can be told apart. Info, debug and verbose
        // reuse plain messages because none of them should be written.
        logger.e("e"); logger.e("e2", CAUSE); logger.w("w"); logger.w("w2", CAUSE); logger.i("i");
        logger.i("i", CAUSE); logger.d("d"); logger.d("d", CAUSE); logger.v("v"); logger.v("v", CAUSE);
    }

    @Test
    public void defaultLoggerWritesOnlyErrorsAndWarningsAndNoOpLoggerNothing() {
        // ShadowLog keeps entries from earlier in the test run, so only entries added after this
        // count are examined.
        int before = ShadowLog.getLogs().size();
        logAllLevels(new NoOpLogger());
        assertEquals(before, ShadowLog.getLogs().size());

        logAllLevels(new DefaultLogger());
        List<ShadowLog.LogItem> written = ShadowLog.getLogs().subList(before, ShadowLog.getLogs().size());
        // Ten calls must yield exactly four entries: the two error calls and the two warning
        // calls, in call order.
        assertEquals(4, written.size());
        int[] levels = {android.util.Log.ERROR, android.util.Log.ERROR, android.util.Log.WARN, android.util.Log.WARN};
        String[] messages = {"e", "e2", "w", "w2"};
        Throwable[] causes = {null, CAUSE, null, CAUSE};
        for (int n = 0; n < 4; n++) {
            ShadowLog.LogItem item = written.get(n);
            assertEquals("GoogleTagManager", item.tag);
            assertEquals(levels[n], item.type);
            assertEquals(messages[n], item.msg);
            // assertSame requires the cause to arrive as the same object that was passed, and null
            // for the one-argument forms.
            assertSame(causes[n], item.throwable);
        }
    }

    @Test
    public void descriptorsResolveTheirDependenciesAndTheRegistryKnowsTheExtension() {
        FileDescriptor typeSystem = TypeSystemInternalDescriptors.descriptor;
        FileDescriptor serving = ServingInternalDescriptors.descriptor;
        FileDescriptor resource = ResourceInternalDescriptors.descriptor;
        // Each first dependency must be the very descriptor instance the other class exposes:
        // serving builds on the type system file, and resource builds on serving.
        assertSame(typeSystem, serving.getDependencies().get(0));
        assertSame(serving, resource.getDependencies().get(0));
        // The extension declared inside ServingValue extends the type system's Value message.
        assertSame(typeSystem.findMessageTypeByName("Value"),
                serving.findMessageTypeByName("ServingValue").getExtensions().get(0).getContainingType());
        assertSame(serving.findMessageTypeByName("Resource"),
                resource.findMessageTypeByName("ResourceWithMetadata").findFieldByName("resource").getMessageType());

        ExtensionRegistry registry = ProtoExtensionRegistry.getRegistry();
        // getRegistry returns the same registry object on repeated calls.
        assertSame(registry, ProtoExtensionRegistry.getRegistry());
        ExtensionRegistry.ExtensionInfo ext = registry.findExtensionByName("analytics_container_tag.ServingValue.ext");
        assertNotNull(ext);
        // The extension's default instance is a ServingValue message, so a parse that uses this
        // registry can resolve the extension field.
        assertSame(serving.findMessageTypeByName("ServingValue"), ext.defaultInstance.getDescriptorForType());
    }
}
