package app.typecache;

import ah.b_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ug.d_2;

public final class TypeNameCache {
   public static final Map<b_2<?>, String> cache = new ConcurrentHashMap<>();

   // Looks up the JVM class name once per class reference and caches it
   public static final String getTypeName(b_2<?> $this$typeName) {
      Map map = cache;
      String name = (String) ((ConcurrentHashMap) map).get($this$typeName);
      // Get and put are separate steps, so concurrent first lookups may each compute the name; the
      // last put wins.
      if (name == null) {
         name = ((d_2) $this$typeName).b().getName();
         ((ConcurrentHashMap) map).put($this$typeName, name);
      }

      return name;
   }
}
