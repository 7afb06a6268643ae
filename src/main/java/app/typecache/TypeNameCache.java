/*
 * Static, process-wide cache that maps Kotlin class references to their JVM class names. It is
 * backed by a ConcurrentHashMap, so callers on several threads can read and write it.
 */
package app.typecache;

import kotlin.reflect.KClass;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class TypeNameCache {
   public static final Map<KClass<?>, String> cache = new ConcurrentHashMap<>();

   // Looks up the JVM class name once per class reference and caches it
   public static final String getTypeName(KClass<?> $this$typeName) {
      Map map = cache;
      String name = (String) ((ConcurrentHashMap) map).get($this$typeName);
      if (name == null) {
         // A miss reads the name from the backing Java class. The cast throws ClassCastException
         // for a KClass that is not a ClassBasedDeclarationContainer.
         name = ((ClassBasedDeclarationContainer) $this$typeName).getJClass().getName();
         ((ConcurrentHashMap) map).put($this$typeName, name);
      }

      return name;
   }
}
