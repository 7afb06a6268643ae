/*
 * Gets the Kotlin class of StringBuilder and checks that TypeNameCache.getTypeName returns its
 * qualified Java name and leaves that name in the cache map under the same class.
 */
package app.typecache;

import static org.junit.Assert.assertEquals;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.junit.Test;

public class TypeNameCacheTest {
    @Test
    public void namesAClassOnceAndKeepsIt() {
        KClass<?> kClass = Reflection.getOrCreateKotlinClass(StringBuilder.class);
        assertEquals("java.lang.StringBuilder", TypeNameCache.getTypeName(kClass));
        assertEquals("java.lang.StringBuilder", TypeNameCache.cache.get(kClass));
    }
}
