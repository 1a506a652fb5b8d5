/*
 * Converts between XML text and Java objects by reflection. parseDocument parses a string into a
 * DOM document, using a builder obtained from a lease that is released in a finally block, and
 * then hands the root element and a package name to a reflected converter. convertElement maps an
 * element onto a class chosen by its node name and fills the properties from matching child
 * elements, recursing into nested objects and collection items. serializeObject works the other
 * way, emitting markup per object and per property, with simple-typed values written as text. Many
 * internal calls are resolved through ReflectionHelper from a constant and a long seed, and
 * messages and markers come from a string table that the static initializer fills and decodeString
 * decodes on demand.
 */
package com.jetbrains.config.xml;

import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.intellij.ide.guard.GuardToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The unchecked suppression covers the raw Map, List and Class casts applied to values returned by
 * reflective invocations throughout the class.
 */
@SuppressWarnings("unchecked")
public class XmlObjects {
  /**
   * Built once at the end of the static initializer, after the string table has been stored, from
   * the seed computed there and a fresh DocumentBuilderFactoryHolder.
   */
  private static final Lazy2<DocumentBuilder> documentBuilder;
  /**
   * Holds sixteen classes keyed by getSimpleName. Primitives are keyed by their keyword
   * (long.class gives "long") and wrappers by their class name (Long.class gives "Long"), so both
   * spellings resolve to distinct entries. Collectors.toMap would throw on a duplicate key, and
   * none occurs because all sixteen simple names differ.
   */
  private static final Map<String, Class<?>> classesBySimpleName;
  /**
   * Thirteen encoded entries stored by the static initializer, read by decodeString through an
   * index derived from its id and seed arguments.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings. A null slot means that entry has not been decoded yet, and
   * decodeString fills it on first use.
   */
  private static final String[] decodedStrings;

  // decrypts the string table chunk by chunk, then initialises the remaining fields
  static {
    // Used only as the first argument to the Lazy2 constructor at the end of the initializer.
    long seed = 0x1e514dee8266L ^ 0x49710bfdb6d2L;
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk. Each later chunk length is read from the char that immediately
    // follows the previous chunk.
    char chunkLength = '\u001a';
    int position = -1;
    nextChunk:
    while (true) {
      // The first pass over the table XORs with key 18. The second pass, set up at the bottom of
      // the inner loop, uses 31.
      int xorKey = 18;
      // Starting from -1, this makes the first chunk begin at 0. On later chunks it steps over the
      // length char that the previous chunk left position pointing at.
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          // Positions repeat their mask every seven chars, so chars at i and i+7 are flipped by
          // the same value (xorKey ^ mask). Since XOR is its own inverse, running the same masks
          // again would restore the input.
          switch (index % 7) {
            case 0: mask = 44; break;
            case 1: mask = 116; break;
            case 2: mask = 69; break;
            case 3: mask = 24; break;
            case 4: mask = 80; break;
            case 5: mask = 14; break;
            default: mask = 64; break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
        }
        while (index < chars.length);
        // Interning makes equal decoded values share one String instance with any matching literal
        // elsewhere in the JVM.
        String value = new String(chars).intern();
        // Stage -1 (the default branch) handles the first pass. When that pass runs out of data,
        // it resets the source, position and chunk length and falls through to start the second
        // pass with stage 0. Case 0 handles the second pass and, once that is exhausted, publishes
        // the tables and leaves the outer loop.
        switch (stage) {
          case 0:
            strings[count++] = value;
            // After adding the chunk length, position points at the char holding the next chunk's
            // length. The loop then increments past it before taking the substring.
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              break;
            }
            // The tables and the remaining static fields are assigned only here, after the last
            // chunk of the second pass, so no field is set while decoding is still partial.
            encryptedStrings = strings;
            decodedStrings = new String[13];
            // This runs only after encryptedStrings and decodedStrings are assigned, so the Lazy2
            // and its holder can rely on decodeString being usable.
            documentBuilder = new Lazy2<>(seed, 1, new DocumentBuilderFactoryHolder());
            classesBySimpleName = Stream.<Class<?>>of(String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class,
                                                      float.class, Float.class, double.class, Double.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class)
              .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
            break nextChunk;
          default:
            strings[count++] = value;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              continue nextChunk;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '4';
            position = -1;
            break;
        }
        xorKey = 31;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  /**
   * Decodes a string from the table and forwards it, the xml text and a derived seed to a
   * reflected static method. The three arguments follow the same order as parseDocument's
   * parameters (String, String, long).
   */
  public static Object fromXml(String xml, long seed) {
    try {
      Object[] arguments = ReflectionHelper.args(xml, decodeString(994428090 - 4047, 994428090 + 11050, (int) seed), seed ^ 0x62bd4718f950L);
      Method method = ReflectionHelper.method(8175856030769209130L, seed);
      try {
        // The null receiver means the resolved method is invoked as a static method.
        return method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        // Unwrapping rethrows the exception raised inside the invoked method, so callers see that
        // exception rather than the reflection wrapper. Every reflective call in this class
        // repeats this pattern.
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // sneakyThrow lets checked throwables leave this method without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Obtains a lease from a static holder and asks the lease for a document builder. It parses the
   * xml text, releases the lease, and then converts the document's root element together with
   * packageName through a reflected static call.
   */
  public static Object parseDocument(String xml, String packageName, long seed) {
    try {
      // Splits a 64-bit key into two ints. The high half is the upper 32 bits, and the low half
      // uses key << 32 >>> 32, which keeps only the lower 32 bits. For example, key 0x1_00000002
      // gives high 1 and low 2.
      long acquireKey = seed ^ 0x6028077b646dL;
      int acquireHigh = (int) (acquireKey >>> 32);
      int acquireLow = (int) (acquireKey << 32 >>> 32);
      long builderSeed = seed ^ 0x2a210363a8beL;
      long releaseKey = seed ^ 0x7fa91813bfcaL;
      int releaseHigh = (int) (releaseKey >>> 32);
      int releaseLow = (int) (releaseKey << 32 >>> 32);
      long elementSeed = seed ^ 0x61e5b91b15c8L;
      try {
        // Reads a static field by reflection. The null argument to get means the field is static,
        // and the resulting object is the receiver for the acquire call.
        Object holder = ReflectionHelper.field(-8635969425131079483L, seed).get(null);
        Object[] acquireArguments = ReflectionHelper.args(acquireHigh, acquireLow);
        Method acquireMethod = ReflectionHelper.method(-8636017852214384885L, seed);
        Lease lease;
        try {
          // Acquisition happens outside the try/finally below. If it fails, no release is
          // attempted, because there is no lease to release.
          lease = (Lease) acquireMethod.invoke(holder, acquireArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document document;
        try {
          Object[] builderArguments = ReflectionHelper.args(builderSeed);
          Method builderMethod = ReflectionHelper.method(-8636410541990126088L, seed);
          Object builder;
          try {
            builder = builderMethod.invoke(lease, builderArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The text is wrapped in a StringReader, so the parser receives chars that are already
          // decoded. An encoding named in the XML declaration therefore does not change how the
          // text is read.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        }
        finally {
          Object[] releaseArguments = ReflectionHelper.args(releaseHigh, releaseLow);
          Method releaseMethod = ReflectionHelper.method(-8636489211552038549L, seed);
          try {
            releaseMethod.invoke(lease, releaseArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Only the root element is passed on, together with the package name used to resolve class
        // names for unmapped node names.
        Object[] convertArguments = ReflectionHelper.args(elementSeed, document.getDocumentElement(), packageName);
        Method convertMethod = ReflectionHelper.method(-8637246339522288964L, seed);
        try {
          return convertMethod.invoke(null, convertArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Turns one DOM element into a value. A type is chosen from the node name. Types accepted by the
   * known-type check become a single parsed value from the element's text. Other types are
   * instantiated and have their properties filled from child elements whose names equal the
   * property names, with collection properties collecting every child element and nested
   * properties converted recursively through a reflected call.
   */
  private static Object convertElement(long seed, Element element, String packageName) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long knownTypeSeed = seed ^ 0x42d81e7012d7L;
      long encodeKey = seed ^ 0x7a2fabdaae41L;
      int encodeHigh = (int) (encodeKey >>> 32);
      int encodeLow = (int) (encodeKey << 32 >>> 32);
      long parseKey = seed ^ 0x5e1b2ca4d37aL;
      int parseHigh = (int) (parseKey >>> 32);
      int parseLow = (int) (parseKey << 32 >>> 32);
      long propertiesSeed = seed ^ 0x15189070cfddL;
      long nameSeed = seed ^ 0x4b767a2a6efcL;
      long collectionSeed = seed ^ 0x73a47c3b3697L;
      // XOR with 0 leaves the seed unchanged, so recursive conversions of items and nested
      // elements run with the same seed as this call.
      long elementSeed = seed ^ 0L;
      long typeSeed = seed ^ 0x3cf3cce1be7eL;
      long setterSeed = seed ^ 0x64c9d8965ed4L;
      // GuardState.current() is read once per call, and most branches below take a different path
      // depending on whether it returned null.
      GuardToken[] guard = GuardState.current();
      String nodeName = element.getNodeName();
      // A map read from a static field, keyed by node name, that supplies classes for names it
      // contains.
      Map map = (Map) ReflectionHelper.field(-7067709195328759821L, seed).get(null);
      Class type;
      // Names present in the map take their class from it. Other names, when no guard token is
      // present, have a class name built from the node name and packageName, which is then loaded
      // by name.
      if (guard == null && !map.containsKey(nodeName)) {
        Object[] classNameArguments = ReflectionHelper.args(nodeName, packageName);
        Method classNameMethod = ReflectionHelper.method(-7067691626802623649L, seed);
        String className;
        try {
          className = (String) classNameMethod.invoke(null, classNameArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Class.forName loads and initialises the class through the caller's class loader and
        // throws ClassNotFoundException if the name is not found.
        type = Class.forName(className);
      }
      else {
        // Map.get returns null for a name the map lacks, which can happen here only when a guard
        // token is present.
        type = (Class) map.get(nodeName);
      }

      Object instance;
      // With a non-negative seed and a guard token present, the Class object itself stands in for
      // the instance, and no constructor is run.
      if (seed >= 0L && guard != null) {
        instance = type;
      }
      else {
        Object known = type;
        if (seed >= 0L) {
          Object[] knownArguments = ReflectionHelper.args(knownTypeSeed, known);
          Method knownMethod = ReflectionHelper.method(-7067606305704335009L, seed);
          try {
            known = knownMethod.invoke(null, knownArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Known types end conversion here. The element's whole text content is passed through the
        // encode step and parsed into the target type, and the result is returned without creating
        // an instance.
        if ((Boolean) known) {
          // getTextContent concatenates the text of all descendants. For an element like one
          // holding 42, this yields "42" and nothing else.
          Object[] encodeArguments = ReflectionHelper.args(encodeHigh, encodeLow, element.getTextContent());
          Method encodeMethod = ReflectionHelper.method(-7068085272372172776L, seed);
          Object text;
          try {
            text = encodeMethod.invoke(null, encodeArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] parseArguments = ReflectionHelper.args(parseHigh, text, type, parseLow);
          Method parseMethod = ReflectionHelper.method(-7067994611182469715L, seed);
          try {
            return parseMethod.invoke(null, parseArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Class.newInstance needs an accessible no-argument constructor. Any exception the
        // constructor throws propagates as-is, even if it is checked.
        instance = type.newInstance();
      }

      // The property list is obtained by reflection from the chosen type and a derived seed. Each
      // PropertyInfo supplies a name, a type and a setter below.
      Object[] propertiesArguments = ReflectionHelper.args(type, propertiesSeed);
      Method propertiesMethod = ReflectionHelper.method(-7242894687274780964L, seed);
      List properties;
      try {
        properties = (List) propertiesMethod.invoke(null, propertiesArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = properties.iterator();
      while (iterator.hasNext()) {
        PropertyInfo propertyInfo = (PropertyInfo) iterator.next();
        // The child search restarts from the first child for every property. Child elements may
        // therefore appear in any order, and the cost grows as properties times children.
        Node child = element.getFirstChild();
        if (guard != null) {
          // With a guard token present, the first child node of the element is returned as soon as
          // the first property is reached.
          return child;
        }
        // find the child element named after the property
        Node match = null;
        search:
        while (true) {
          do {
            if (child == null) {
              break search;
            }
          }
          while (seed <= 0L);
          String childName = child.getNodeName();
          Object[] nameArguments = ReflectionHelper.args(nameSeed);
          Method nameMethod = ReflectionHelper.method(-7242832532445425154L, seed);
          String propertyName;
          try {
            // The property name is fetched again for each child compared, through a reflected call
            // on the PropertyInfo.
            propertyName = (String) nameMethod.invoke(propertyInfo, nameArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The first child whose node name equals the property name wins. A later child with the
          // same name is ignored for this property.
          if (childName.equals(propertyName)) {
            match = child;
            break;
          }
          child = child.getNextSibling();
        }

        Object collection = match;
        if (seed >= 0L) {
          // A property with no matching child is skipped, so the field keeps whatever value the
          // constructor gave it.
          if (match == null) {
            continue;
          }
          Object[] collectionArguments = ReflectionHelper.args(collectionSeed, propertyInfo);
          Method collectionMethod = ReflectionHelper.method(-7067915716988436975L, seed);
          try {
            collection = collectionMethod.invoke(null, collectionArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean isCollection = (Boolean) collection;
        Object value;
        // Collection properties become an ArrayList holding one converted value per child element
        // of the matching node, in document order. An empty node gives an empty list rather than
        // null.
        if (isCollection) {
          ArrayList<Object> collectionItems = new ArrayList<>();
          Node propertyItemNode = match.getFirstChild();
          while (propertyItemNode != null) {
            // Only Element children are converted. Text nodes, such as whitespace between items,
            // are stepped over.
            if (propertyItemNode instanceof Element) {
              Object[] itemArguments = ReflectionHelper.args(elementSeed, (Element) propertyItemNode, packageName);
              Method itemMethod = ReflectionHelper.method(-7067775286261041292L, seed);
              Object item;
              try {
                item = itemMethod.invoke(null, itemArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              collectionItems.add(item);
            }
            propertyItemNode = propertyItemNode.getNextSibling();
          }
          value = collectionItems;
        }
        else {
          Object[] typeArguments = ReflectionHelper.args(typeSeed);
          Method typeMethod = ReflectionHelper.method(-7067841696035113745L, seed);
          Object fieldType;
          try {
            fieldType = typeMethod.invoke(propertyInfo, typeArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] fieldKnownArguments = ReflectionHelper.args(knownTypeSeed, fieldType);
          Method fieldKnownMethod = ReflectionHelper.method(-7067606305704335009L, seed);
          boolean fieldTypeKnown;
          try {
            fieldTypeKnown = (Boolean) fieldKnownMethod.invoke(null, fieldKnownArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When the property's declared type passes the known-type check, the matching node's
          // text is encoded and parsed into that declared type, in the same way as the leaf case
          // above.
          if (fieldTypeKnown) {
            Object[] encodeArguments = ReflectionHelper.args(encodeHigh, encodeLow, match.getTextContent());
            Method encodeMethod = ReflectionHelper.method(-7068085272372172776L, seed);
            String text;
            try {
              text = (String) encodeMethod.invoke(null, encodeArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The property type is fetched a second time with the same arguments and is passed as
            // the target type of the parse.
            Object[] valueTypeArguments = ReflectionHelper.args(typeSeed);
            Method valueTypeMethod = ReflectionHelper.method(-7067841696035113745L, seed);
            Object valueType;
            try {
              valueType = valueTypeMethod.invoke(propertyInfo, valueTypeArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] parseArguments = ReflectionHelper.args(parseHigh, text, valueType, parseLow);
            Method parseMethod = ReflectionHelper.method(-7067994611182469715L, seed);
            try {
              value = parseMethod.invoke(null, parseArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            // Properties of other types are read from the first child node of the matching
            // element, which is converted recursively as a nested element.
            Node wrapped = match.getChildNodes().item(0);
            if (wrapped == null) {
              // An empty property element has no nested value to convert, so conversion fails with
              // a decoded message followed by the node's string form.
              throw new RuntimeException(decodeString(-985253190 - -7608, 985253190 + 5041, (int) seed) + match);
            }
            Object[] wrappedArguments = ReflectionHelper.args(elementSeed, (Element) match.getChildNodes().item(0), packageName);
            Method wrappedMethod = ReflectionHelper.method(-7067775286261041292L, seed);
            try {
              value = wrappedMethod.invoke(null, wrappedArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }

        // The setter is obtained from the PropertyInfo. The reflected call below then runs with
        // the setter as receiver, and the instance and a one-element array holding the value as
        // arguments.
        Object[] setterArguments = ReflectionHelper.args(setterSeed);
        Method setterMethod = ReflectionHelper.method(-7068385960221190399L, seed);
        Object setter;
        try {
          setter = setterMethod.invoke(propertyInfo, setterArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] assignArguments = ReflectionHelper.args(instance, new Object[]{value});
        Method assignMethod = ReflectionHelper.method(-7228779742505616283L, seed);
        try {
          assignMethod.invoke(setter, assignArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached after every property has been visited. The instance is returned with every matched
      // property set.
      return instance;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits a derived key into high and low ints and forwards the object, both halves and a value
   * read from a static field to a reflected static method. The arguments are in the same order as
   * describeObject's parameters.
   */
  public static String objectToString(Object object, long seed) {
    try {
      long describeKey = seed ^ 0x12c6ca0988f1L;
      Object[] arguments = ReflectionHelper.args(object, (int) (describeKey >>> 32),
                                                 ReflectionHelper.field(6931509429172418545L, seed).get(null), (int) (describeKey << 32 >>> 32));
      Method method = ReflectionHelper.method(6931580447836954828L, seed);
      try {
        return (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String describeObject(Object object, int seedHigh, ValueKind valueKind, int seedLow) {
    try {
      // Rebuilds the long from two ints. The low int is widened, shifted left 32 and then shifted
      // unsigned right 32, which clears its sign extension. For example, seedHigh 1 and seedLow -1
      // give 0x1_FFFFFFFF.
      long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
      // The forwarded arguments follow serializeObject's parameter order (Object, ValueKind,
      // long).
      Object[] arguments = ReflectionHelper.args(object, valueKind, seed ^ 0x153c2b830370L);
      Method method = ReflectionHelper.method(-1673815248860911577L, seed);
      try {
        return (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Produces markup for one object. The class name is mapped by a reflected call and written
   * around the body. For a known type, the body is the formatted and translated value. Otherwise
   * each property that valueKind accepts, and whose value is non-null and not a Class, is written
   * under its own name, with collection items and nested objects serialized recursively.
   */
  private static String serializeObject(Object object, ValueKind valueKind, long seed) {
    try {
      long knownTypeSeed = seed ^ 0x76e82fb4648aL;
      long formatSeed = seed ^ 0x528da769bf01L;
      long translationSeed = seed ^ 0x4d37d980e5b3L;
      long propertiesSeed = seed ^ 0x2128a1b4b980L;
      long getterSeed = seed ^ 0x5e67df66d370L;
      long nameSeed = seed ^ 0x7f464bee18a1L;
      long collectionSeed = seed ^ 0x47944dff40caL;
      // Unchanged seed, so recursive serialization of items and nested values runs with the same
      // seed.
      long nestedSeed = seed ^ 0L;
      long typeSeed = seed ^ 0x8c3fd25c823L;
      GuardToken[] guard = GuardState.current();
      try {
        StringBuilder builder = new StringBuilder();
        // A null object fails here with NullPointerException, which the Exception handler below
        // wraps in RuntimeException.
        Class objectClass = object.getClass();
        Object[] classNameArguments = ReflectionHelper.args(objectClass.getName());
        Method classNameMethod = ReflectionHelper.method(-1462091155006956874L, seed);
        String className;
        try {
          className = (String) classNameMethod.invoke(null, classNameArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        unclosed:
        {
          builder.append("").append(className).append("");
          Object properties = object.getClass();
          closing:
          {
            // Known types are written as text only when the seed is non-negative and no guard
            // token is present. The formatted value goes through the translation step, and the
            // property walk is skipped.
            if (seed >= 0L) {
              if (guard == null) {
                Object[] knownArguments = ReflectionHelper.args(knownTypeSeed, properties);
                Method knownMethod = ReflectionHelper.method(-1461446997332795646L, seed);
                boolean known;
                try {
                  known = (Boolean) knownMethod.invoke(null, knownArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (known) {
                  Object[] formatArguments = ReflectionHelper.args(object, formatSeed);
                  Method formatMethod = ReflectionHelper.method(-1462045633484334899L, seed);
                  Object text;
                  try {
                    text = formatMethod.invoke(null, formatArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] translationArguments = ReflectionHelper.args(translationSeed, text);
                  Method translationMethod = ReflectionHelper.method(-1463080740471785958L, seed);
                  String translated;
                  try {
                    translated = (String) translationMethod.invoke(null, translationArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  builder.append(translated);
                  break closing;
                }
              }
              // The properties variable starts out holding the Class and is replaced by the
              // property list returned for it. This replacement happens only when the seed is
              // non-negative.
              Object[] propertiesArguments = ReflectionHelper.args(properties, propertiesSeed);
              Method propertiesMethod = ReflectionHelper.method(-1359764276739817343L, seed);
              try {
                properties = propertiesMethod.invoke(null, propertiesArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            for (PropertyInfo propertyInfo : (List<PropertyInfo>) properties) {
              // With a guard token present, the walk stops at the first property and jumps past
              // the closing class-name markup.
              if (guard != null) {
                break unclosed;
              }
              Object[] acceptArguments = ReflectionHelper.args(propertyInfo);
              Method acceptMethod = ReflectionHelper.method(-1462978873486277026L, seed);
              boolean accepted;
              try {
                // valueKind is the receiver of this filter, so the same object can produce
                // different output for different ValueKind values.
                accepted = (Boolean) acceptMethod.invoke(valueKind, acceptArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!accepted) {
                continue;
              }
              Object[] getterArguments = ReflectionHelper.args(getterSeed);
              Method getterMethod = ReflectionHelper.method(-1359635934692881667L, seed);
              Object getter;
              try {
                getter = getterMethod.invoke(propertyInfo, getterArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] valueArguments = ReflectionHelper.args(object, new Object[0]);
              Method valueMethod = ReflectionHelper.method(-1300692364671727048L, seed);
              Object value;
              try {
                // The getter is invoked on the object with no arguments to read the property's
                // current value.
                value = valueMethod.invoke(getter, valueArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A null value writes nothing for the property. Reading the output back therefore
              // leaves that field at its constructor value.
              if (seed >= 0L && value == null) {
                continue;
              }
              // Properties holding a Class object are skipped before any markup is written for
              // them.
              boolean flag = value instanceof Class;
              if (seed > 0L) {
                if (flag) {
                  continue;
                }
                StringBuilder opening = builder.append("");
                Object[] openingNameArguments = ReflectionHelper.args(nameSeed);
                Method openingNameMethod = ReflectionHelper.method(-1359666938091477085L, seed);
                String openingName;
                try {
                  openingName = (String) openingNameMethod.invoke(propertyInfo, openingNameArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                opening.append(openingName).append("");
                Object[] collectionArguments = ReflectionHelper.args(collectionSeed, propertyInfo);
                Method collectionMethod = ReflectionHelper.method(-1462389865306617780L, seed);
                try {
                  // The flag now reports whether the property's declared type is a collection,
                  // replacing the earlier Class check.
                  flag = (Boolean) collectionMethod.invoke(null, collectionArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              StringBuilder tail;
              written:
              {
                content:
                {
                  Object fieldType;
                  if (flag) {
                    // Each collection item is serialized recursively as a complete object with its
                    // own class-name markup. On reading, each child element of a collection
                    // property is converted as one item.
                    for (Object dataItem : (Collection) value) {
                      Object[] itemArguments = ReflectionHelper.args(dataItem, valueKind, nestedSeed);
                      Method itemMethod = ReflectionHelper.method(-1462125226463564969L, seed);
                      String serializedItem;
                      try {
                        serializedItem = (String) itemMethod.invoke(null, itemArguments);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      tail = builder.append(serializedItem);
                      if (seed <= 0L) {
                        break written;
                      }
                    }
                    if (seed > 0L) {
                      // After a collection, the known-type check and value formatting are skipped,
                      // and execution continues with the closing markup for the property.
                      break content;
                    }
                    fieldType = null;
                  }
                  else {
                    Object[] typeArguments = ReflectionHelper.args(typeSeed);
                    Method typeMethod = ReflectionHelper.method(-1462315982345895246L, seed);
                    try {
                      fieldType = typeMethod.invoke(propertyInfo, typeArguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  // The known-type check uses the property's declared type, not the runtime class
                  // of the value.
                  Object[] fieldKnownArguments = ReflectionHelper.args(knownTypeSeed, fieldType);
                  Method fieldKnownMethod = ReflectionHelper.method(-1461446997332795646L, seed);
                  boolean fieldTypeKnown;
                  try {
                    fieldTypeKnown = (Boolean) fieldKnownMethod.invoke(null, fieldKnownArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Known declared types are written as formatted and translated text. All other
                  // values are serialized recursively as nested objects.
                  if (fieldTypeKnown) {
                    Object[] valueFormatArguments = ReflectionHelper.args(value, formatSeed);
                    Method valueFormatMethod = ReflectionHelper.method(-1462045633484334899L, seed);
                    Object valueText;
                    try {
                      valueText = valueFormatMethod.invoke(null, valueFormatArguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] valueTranslationArguments = ReflectionHelper.args(translationSeed, valueText);
                    Method valueTranslationMethod = ReflectionHelper.method(-1463080740471785958L, seed);
                    String valueTranslated;
                    try {
                      valueTranslated = (String) valueTranslationMethod.invoke(null, valueTranslationArguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    builder.append(valueTranslated);
                  }
                  else {
                    Object[] nestedArguments = ReflectionHelper.args(value, valueKind, nestedSeed);
                    Method nestedMethod = ReflectionHelper.method(-1462125226463564969L, seed);
                    String nested;
                    try {
                      nested = (String) nestedMethod.invoke(null, nestedArguments);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    builder.append(nested);
                  }
                }
                // The decoded closing piece is appended here, and the property name follows it
                // just below.
                tail = builder.append(decodeString(-192803970 - -8878, 192803970 - 12013, (int) seed));
              }
              Object[] closingNameArguments = ReflectionHelper.args(nameSeed);
              Method closingNameMethod = ReflectionHelper.method(-1359666938091477085L, seed);
              String closingName;
              try {
                closingName = (String) closingNameMethod.invoke(propertyInfo, closingNameArguments);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              tail.append(closingName).append("");
            }
          }
          // Closing markup for the object, followed by the class name used in the opening markup.
          builder.append(decodeString(-192803970 - -8879, 192803970 - 26722, (int) seed)).append(className).append("");
        }
        return builder.toString();
      }
      catch (Exception e) {
        // Exceptions from any step, including those unwrapped from reflective calls, reach the
        // caller as RuntimeException.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reports whether the property's declared type is Collection or a subtype. For example, a
   * property declared as List or ArrayList yields true, while one declared as String yields false.
   */
  private static boolean isCollectionItem(long seed, PropertyInfo propertyInfo) {
    try {
      long typeSeed = seed ^ 0x4f57b0da88e9L;
      Class collectionClass = Collection.class;
      Object[] arguments = ReflectionHelper.args(typeSeed);
      Method method = ReflectionHelper.method(-6089279249974640008L, seed);
      Class fieldType;
      try {
        fieldType = (Class) method.invoke(propertyInfo, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // isAssignableFrom checks the declared class, not any runtime value, so this needs no
      // instance of the property.
      return collectionClass.isAssignableFrom(fieldType);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String simpleNameOf(String fullClassName) {
    return fullClassName.substring(fullClassName.lastIndexOf("") + 1);
  }

  private static String prefixWith(String name, String prefix) {
    return prefix + "" + name;
  }

  /**
   * Treats every enum type as known. Other types count as known only if they appear among the
   * values of a map read from a static field. With a guard token present, only the enum check is
   * applied.
   */
  private static boolean isKnownType(long seed, Class fieldType) {
    try {
      GuardToken[] guard = GuardState.current();
      boolean known = fieldType.isEnum();
      if (guard != null) {
        return known;
      }
      if (known) {
        return true;
      }
      // containsValue compares against every value in the map, so its cost grows with the map's
      // size.
      known = ((Map) ReflectionHelper.field(-8125284040499870428L, seed).get(null)).containsValue(fieldType);
      return known;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dates are formatted with the shared DateFormats pattern when no guard token is present. Any
   * other value uses toString, so the value must not be null.
   */
  private static String formatAsText(@NotNull Object value, long seed) {
    GuardToken[] guard = GuardState.current();
    if (guard == null && value instanceof Date) {
      return DateFormats.dateFormat().format(value);
    }
    return value.toString();
  }

  /**
   * Parses text into the requested type by testing the type against a fixed sequence. In order:
   * String returns the text unchanged, then enums, long/Long, int/Integer, short/Short,
   * float/Float, double/Double, byte/Byte, boolean/Boolean and Date. Several steps also depend on
   * the signs of seedHigh and seedLow. With a guard token present, the String match flag is
   * returned as an Integer 0 or 1 before any number is parsed.
   */
  public static Object parseValue(int seedHigh, String text, Class type, int seedLow) {
    long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
    GuardToken[] guard = GuardState.current();
    int matches = String.class.equals(type) ? 1 : 0;
    if (guard == null) {
      if (matches != 0) {
        return text;
      }
      matches = type.isEnum() ? 1 : 0;
    }
    if (seedHigh >= 0 && guard == null) {
      if (matches != 0) {
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for any
        // other text.
        return Enum.valueOf(type, text);
      }
      matches = long.class.equals(type) ? 1 : 0;
    }
    if (seedHigh >= 0 && guard == null) {
      if (matches != 0) {
        // The parsed long is boxed into a Long by being returned as Object. The same boxing
        // applies to every numeric branch below.
        return Long.parseLong(text);
      }
      matches = Long.class.equals(type) ? 1 : 0;
    }
    if (seedHigh >= 0 && guard == null) {
      if (matches != 0) {
        return Long.parseLong(text);
      }
      matches = int.class.equals(type) ? 1 : 0;
    }
    if (guard != null) {
      return matches;
    }
    if (matches != 0) {
      return Integer.parseInt(text);
    }

    // For example, with positive halves, parseValue(h, "42", Integer.class, l) reaches this step
    // with shortMatches 1 and returns Integer.parseInt("42"), which is 42.
    int shortMatches = Integer.class.equals(type) ? 1 : 0;
    if (seedLow > 0) {
      if (shortMatches != 0) {
        return Integer.parseInt(text);
      }
      shortMatches = short.class.equals(type) ? 1 : 0;
    }
    if (shortMatches != 0) {
      return Short.parseShort(text);
    }

    int floatMatches = Short.class.equals(type) ? 1 : 0;
    if (seedLow >= 0) {
      if (floatMatches != 0) {
        return Short.parseShort(text);
      }
      floatMatches = float.class.equals(type) ? 1 : 0;
    }
    if (seedHigh > 0) {
      if (floatMatches != 0) {
        return Float.parseFloat(text);
      }
      floatMatches = Float.class.equals(type) ? 1 : 0;
    }
    if (seedLow >= 0) {
      if (floatMatches != 0) {
        return Float.parseFloat(text);
      }
      floatMatches = double.class.equals(type) ? 1 : 0;
    }
    if (seedLow >= 0) {
      if (floatMatches != 0) {
        return Double.parseDouble(text);
      }
      floatMatches = Double.class.equals(type) ? 1 : 0;
    }
    if (seedHigh >= 0) {
      if (floatMatches != 0) {
        return Double.parseDouble(text);
      }
      floatMatches = byte.class.equals(type) ? 1 : 0;
    }
    if (floatMatches != 0) {
      return Byte.parseByte(text);
    }

    boolean booleanMatches = Byte.class.equals(type);
    if (seedHigh > 0) {
      if (booleanMatches) {
        return Byte.parseByte(text);
      }
      booleanMatches = boolean.class.equals(type);
    }
    if (booleanMatches) {
      // Boolean.parseBoolean returns true only for "true" in any letter case. Any other text,
      // including "1" or "yes", gives false.
      return Boolean.parseBoolean(text);
    }

    boolean dateMatches = Boolean.class.equals(type);
    if (seedHigh >= 0) {
      if (dateMatches) {
        return Boolean.parseBoolean(text);
      }
      dateMatches = Date.class.equals(type);
    }
    if (dateMatches) {
      try {
        // The date pattern must match the text. A ParseException is swallowed here and replaced by
        // the RuntimeException below, whose message includes the text.
        return DateFormats.dateFormat().parse(text);
      }
      catch (ParseException e) {
      }
      throw new RuntimeException(decodeString(-371059170 - -29935, -371059170 - -(char) -22411, (int) seed) + text + "");
    }
    String name = type.getName();
    // Reached when the type matched none of the earlier steps. The message combines the type's
    // name and the offending text.
    throw new RuntimeException(decodeString(-371059170 - -29934, 371059170 - (char) -15734, (int) seed)
                               + name + decodeString(-371059170 - -29937, -371059170 - -(char) -18220, (int) seed) + text);
  }

  /**
   * A null value yields null without reading the static field. Other values are passed with a
   * derived seed to a reflected method on an object read from a static field.
   */
  private static String getTranslation(long seed, String value) {
    try {
      long translationSeed = seed ^ 0x62f6ec913df7L;
      if (value == null) {
        return null;
      }
      Object translator = ReflectionHelper.field(1009325748086516723L, seed).get(null);
      Object[] arguments = ReflectionHelper.args(translationSeed, value);
      Method method = ReflectionHelper.method(1009238402116445891L, seed);
      try {
        return (String) method.invoke(translator, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the seed from its two halves, as describeObject does. Null passes through as null.
   * Other values are handed to a reflected method on an object read from a static field.
   */
  public static String encodeValue(int seedHigh, int seedLow, String value) {
    try {
      long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
      long encodeSeed = seed ^ 0x13c292673474L;
      if (value == null) {
        return null;
      }
      Object encoder = ReflectionHelper.field(3724155026294445660L, seed).get(null);
      Object[] arguments = ReflectionHelper.args(encodeSeed, value);
      Method method = ReflectionHelper.method(3724318021786093818L, seed);
      try {
        return (String) method.invoke(encoder, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs a reflected lookup with the name, a derived seed and a decoded default. If that finds
   * nothing and no guard token is present, it scans AbstractResponse for String-typed fields and,
   * if exactly one exists, repeats the lookup with that field's name.
   */
  public static String findResponseField(long seed, String name) {
    try {
      long lookupSeed = seed ^ 0x286057d6c5baL;
      GuardToken[] guard = GuardState.current();
      Object[] arguments = ReflectionHelper.args(name, lookupSeed, decodeString(-1516742040 - 30481, -1516742040 + -(char) -29583, (int) seed));
      Method method = ReflectionHelper.method(2794644276660770632L, seed);
      String found;
      try {
        found = (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a guard token present, the first lookup's result is returned as-is, even when it is
      // null.
      if (guard != null) {
        return found;
      }
      if (found != null) {
        return found;
      }
      // only a single String field of AbstractResponse is accepted
      String current = null;
      // getDeclaredFields lists only fields declared by AbstractResponse itself, not inherited
      // ones, and in no guaranteed order.
      Field[] baseFields = AbstractResponse.class.getDeclaredFields();
      int length = baseFields.length;
      int index = 0;
      while (index < length) {
        Field baseField = baseFields[index];
        if (seed < 0L) {
          continue;
        }
        Object[] typeArguments = ReflectionHelper.noArgs();
        Method typeMethod = ReflectionHelper.method(2392718282489757364L, seed);
        Class fieldType;
        try {
          fieldType = (Class) typeMethod.invoke(baseField, typeArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (String.class.equals(fieldType)) {
          // For example, if AbstractResponse declared two String fields, the second one examined
          // makes the method return null instead of picking either.
          if (current != null) {
            return null;
          }
          Object[] nameArguments = ReflectionHelper.noArgs();
          Method nameMethod = ReflectionHelper.method(2794613857002678372L, seed);
          try {
            current = (String) nameMethod.invoke(baseField, nameArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        index++;
      }
      if (seed < 0L) {
        return current;
      }
      // With no String field found, there is no candidate name to retry with.
      if (current == null) {
        return null;
      }
      Object[] candidateArguments = ReflectionHelper.args(name, lookupSeed, current);
      Method candidateMethod = ReflectionHelper.method(2794644276660770632L, seed);
      try {
        return (String) candidateMethod.invoke(null, candidateArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Locates the first field of AbstractResponse whose type is ResponseCode and looks up the given
   * name using that field's name. The found text is converted into a ResponseCode by a reflected
   * call. Any failure, including a missing field or an absent match, results in null.
   */
  public static ResponseCode findResponseCode(long seed, String name) {
    long lookupSeed = seed ^ 0xb601bbc604aL;
    GuardToken[] guard = GuardState.current();
    try {
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int index = 0;
      while (index < length) {
        Field declaredField = declaredFields[index];
        // With a guard token present, the scan stops at the first field and returns null.
        if (guard != null) {
          return null;
        }
        if (seed <= 0L) {
          continue;
        }
        Object[] typeArguments = ReflectionHelper.noArgs();
        Method typeMethod = ReflectionHelper.method(-8879823471802524860L, seed);
        Class fieldType;
        try {
          fieldType = (Class) typeMethod.invoke(declaredField, typeArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (ResponseCode.class.equals(fieldType)) {
          Object[] nameArguments = ReflectionHelper.noArgs();
          Method nameMethod = ReflectionHelper.method(-8991342650562065004L, seed);
          Object fieldName;
          try {
            fieldName = nameMethod.invoke(declaredField, nameArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lookupArguments = ReflectionHelper.args(name, lookupSeed, fieldName);
          Method lookupMethod = ReflectionHelper.method(-8991241862172167496L, seed);
          String found;
          try {
            found = (String) lookupMethod.invoke(null, lookupArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A lookup that finds nothing stops the scan with null, even if more fields remain.
          if (found == null) {
            return null;
          }
          Object[] codeArguments = ReflectionHelper.args(found);
          Method codeMethod = ReflectionHelper.method(-8991203138087482038L, seed);
          try {
            return (ResponseCode) codeMethod.invoke(null, codeArguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        index++;
      }
      return null;
    }
    catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * Builds a fresh DocumentBuilder whose factory drops comment nodes, sets five parser features by
   * name, disables XInclude processing and keeps entity references unexpanded.
   */
  private static DocumentBuilder createDocumentBuilder(int seedHigh, int seedLow) {
    long seed = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
    // newDefaultInstance uses the platform's built-in DOM implementation and skips the usual
    // lookup through system properties and service providers.
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newDefaultInstance();
    // Without comment nodes, the child-node scans in convertElement never encounter a Comment
    // node.
    dbFactory.setIgnoringComments(true);
    dbFactory.setIgnoringElementContentWhitespace(true);
    try {
      // setFeature throws ParserConfigurationException if the factory does not support a named
      // feature, so an unsupported feature stops the builder from being created.
      dbFactory.setFeature(decodeString(-1663540440 - -(char) -6005, -1663540440 - -(char) -2846, (int) seed), true);
      dbFactory.setFeature(decodeString(-1663540440 - -(char) -6006, -1663540440 - -(char) -749, (int) seed), false);
      dbFactory.setFeature(decodeString(-1663540440 - -(char) -6007, 1663409370 + (char) -2625, (int) seed), false);
      dbFactory.setFeature(decodeString(-1663540440 - -(char) -6008, -1663540440 - -(char) -19225, (int) seed), true);
      dbFactory.setFeature(decodeString(-1663540440 - -(char) -6001, 1663540440 - (char) -22036, (int) seed), false);
      // xi:include elements are left in the tree as ordinary elements rather than replaced by
      // included content.
      dbFactory.setXIncludeAware(false);
      // Entity references stay as EntityReference nodes instead of being replaced by their
      // replacement text.
      dbFactory.setExpandEntityReferences(false);
      return dbFactory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between a start marker and an end marker, each built around name. Returns
   * null when the start marker is absent or no end marker follows it.
   */
  private static String extractBetween(String s, long seed, String name) {
    String startMarker = "" + name + "";
    int start = s.indexOf(startMarker);
    if (start >= 0) {
      // The end search begins just after the start marker, so an end marker found earlier in the
      // string cannot be matched.
      int end = s.indexOf(decodeString(-230552130 + -(char) -6443, 230552130 + (char) -27998, (int) seed) + name + "", start + startMarker.length());
      if (end > start) {
        return s.substring(start + startMarker.length(), end);
      }
    }
    return null;
  }

  // decrypted lazily and cached per index
  private static String decodeString(int id, int key, int seed) {
    // Only the low 16 bits of id ^ seed ^ constant are kept as the table index. Different id and
    // seed pairs can therefore select the same entry, and the first decode of an entry is the one
    // that is cached.
    int index = (id ^ seed ^ 0xffffc1d0) & 0xffff;
    // Decoding happens once per entry. Later calls return the cached, interned string without
    // redoing the work.
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the first encoded char selects one of 256 offsets, which is subtracted
      // from both starting keys.
      switch (chars[0] & 0xff) {
        case 0: offset = 47; break;
        case 1: offset = 36; break;
        case 2: offset = 230; break;
        case 3: offset = 129; break;
        case 4: offset = 107; break;
        case 5: offset = 75; break;
        case 6: offset = 102; break;
        case 7: offset = 52; break;
        case 8: offset = 39; break;
        case 9: offset = 145; break;
        case 10: offset = 86; break;
        case 11: offset = 223; break;
        case 12: offset = 193; break;
        case 13: offset = 2; break;
        case 14: offset = 83; break;
        case 15: offset = 142; break;
        case 16: offset = 216; break;
        case 17: offset = 177; break;
        case 18: offset = 206; break;
        case 19: offset = 253; break;
        case 20: offset = 6; break;
        case 21: offset = 169; break;
        case 22: offset = 219; break;
        case 23: offset = 97; break;
        case 24: offset = 244; break;
        case 25: offset = 70; break;
        case 26: offset = 35; break;
        case 27: offset = 190; break;
        case 28: offset = 241; break;
        case 29: offset = 119; break;
        case 30: offset = 34; break;
        case 31: offset = 228; break;
        case 32: offset = 205; break;
        case 33: offset = 254; break;
        case 34: offset = 4; break;
        case 35: offset = 172; break;
        case 36: offset = 31; break;
        case 37: offset = 98; break;
        case 38: offset = 8; break;
        case 39: offset = 173; break;
        case 40: offset = 161; break;
        case 41: offset = 51; break;
        case 42: offset = 76; break;
        case 43: offset = 245; break;
        case 44: offset = 214; break;
        case 45: offset = 147; break;
        case 46: offset = 59; break;
        case 47: offset = 48; break;
        case 48: offset = 250; break;
        case 49: offset = 113; break;
        case 50: offset = 25; break;
        case 51: offset = 27; break;
        case 52: offset = 125; break;
        case 53: offset = 56; break;
        case 54: offset = 95; break;
        case 55: offset = 149; break;
        case 56: offset = 10; break;
        case 57: offset = 14; break;
        case 58: offset = 7; break;
        case 59: offset = 243; break;
        case 60: offset = 171; break;
        case 61: offset = 174; break;
        case 62: offset = 49; break;
        case 63: offset = 12; break;
        case 64: offset = 118; break;
        case 65: offset = 194; break;
        case 66: offset = 180; break;
        case 67: offset = 33; break;
        case 68: offset = 164; break;
        case 69: offset = 140; break;
        case 70: offset = 186; break;
        case 71: offset = 201; break;
        case 72: offset = 151; break;
        case 73: offset = 9; break;
        case 74: offset = 196; break;
        case 75: offset = 128; break;
        case 76: offset = 1; break;
        case 77: offset = 15; break;
        case 78: offset = 158; break;
        case 79: offset = 40; break;
        case 80: offset = 87; break;
        case 81: offset = 114; break;
        case 82: offset = 50; break;
        case 83: offset = 32; break;
        case 84: offset = 66; break;
        case 85: offset = 200; break;
        case 86: offset = 181; break;
        case 87: offset = 133; break;
        case 88: offset = 208; break;
        case 89: offset = 221; break;
        case 90: offset = 141; break;
        case 91: offset = 78; break;
        case 92: offset = 85; break;
        case 93: offset = 16; break;
        case 94: offset = 184; break;
        case 95: offset = 121; break;
        case 96: offset = 234; break;
        case 97: offset = 54; break;
        case 98: offset = 115; break;
        case 99: offset = 53; break;
        case 100: offset = 108; break;
        case 101: offset = 134; break;
        case 102: offset = 90; break;
        case 103: offset = 63; break;
        case 104: offset = 73; break;
        case 105: offset = 249; break;
        case 106: offset = 46; break;
        case 107: offset = 143; break;
        case 108: offset = 131; break;
        case 109: offset = 117; break;
        case 110: offset = 81; break;
        case 111: offset = 198; break;
        case 112: offset = 212; break;
        case 113: offset = 157; break;
        case 114: offset = 148; break;
        case 115: offset = 123; break;
        case 116: offset = 239; break;
        case 117: offset = 100; break;
        case 118: offset = 18; break;
        case 119: offset = 104; break;
        case 120: offset = 252; break;
        case 121: offset = 217; break;
        case 122: offset = 248; break;
        case 123: offset = 92; break;
        case 124: offset = 74; break;
        case 125: offset = 23; break;
        case 126: offset = 152; break;
        case 127: offset = 20; break;
        case 128: offset = 0; break;
        case 129: offset = 213; break;
        case 130: offset = 110; break;
        case 131: offset = 211; break;
        case 132: offset = 80; break;
        case 133: offset = 227; break;
        case 134: offset = 207; break;
        case 135: offset = 111; break;
        case 136: offset = 29; break;
        case 137: offset = 44; break;
        case 138: offset = 22; break;
        case 139: offset = 77; break;
        case 140: offset = 65; break;
        case 141: offset = 237; break;
        case 142: offset = 155; break;
        case 143: offset = 62; break;
        case 144: offset = 176; break;
        case 145: offset = 130; break;
        case 146: offset = 41; break;
        case 147: offset = 167; break;
        case 148: offset = 13; break;
        case 149: offset = 19; break;
        case 150: offset = 101; break;
        case 151: offset = 61; break;
        case 152: offset = 109; break;
        case 153: offset = 124; break;
        case 154: offset = 150; break;
        case 155: offset = 170; break;
        case 156: offset = 222; break;
        case 157: offset = 71; break;
        case 158: offset = 182; break;
        case 159: offset = 240; break;
        case 160: offset = 185; break;
        case 161: offset = 94; break;
        case 162: offset = 179; break;
        case 163: offset = 96; break;
        case 164: offset = 203; break;
        case 165: offset = 165; break;
        case 166: offset = 159; break;
        case 167: offset = 89; break;
        case 168: offset = 191; break;
        case 169: offset = 82; break;
        case 170: offset = 183; break;
        case 171: offset = 168; break;
        case 172: offset = 195; break;
        case 173: offset = 232; break;
        case 174: offset = 99; break;
        case 175: offset = 135; break;
        case 176: offset = 88; break;
        case 177: offset = 105; break;
        case 178: offset = 137; break;
        case 179: offset = 45; break;
        case 180: offset = 175; break;
        case 181: offset = 24; break;
        case 182: offset = 112; break;
        case 183: offset = 204; break;
        case 184: offset = 58; break;
        case 185: offset = 238; break;
        case 186: offset = 84; break;
        case 187: offset = 3; break;
        case 188: offset = 17; break;
        case 189: offset = 55; break;
        case 190: offset = 233; break;
        case 191: offset = 231; break;
        case 192: offset = 153; break;
        case 193: offset = 67; break;
        case 194: offset = 127; break;
        case 195: offset = 242; break;
        case 196: offset = 79; break;
        case 197: offset = 136; break;
        case 198: offset = 202; break;
        case 199: offset = 144; break;
        case 200: offset = 138; break;
        case 201: offset = 229; break;
        case 202: offset = 197; break;
        case 203: offset = 5; break;
        case 204: offset = 106; break;
        case 205: offset = 251; break;
        case 206: offset = 42; break;
        case 207: offset = 37; break;
        case 208: offset = 30; break;
        case 209: offset = 126; break;
        case 210: offset = 154; break;
        case 211: offset = 209; break;
        case 212: offset = 72; break;
        case 213: offset = 192; break;
        case 214: offset = 199; break;
        case 215: offset = 162; break;
        case 216: offset = 188; break;
        case 217: offset = 11; break;
        case 218: offset = 132; break;
        case 219: offset = 122; break;
        case 220: offset = 189; break;
        case 221: offset = 116; break;
        case 222: offset = 224; break;
        case 223: offset = 246; break;
        case 224: offset = 218; break;
        case 225: offset = 146; break;
        case 226: offset = 215; break;
        case 227: offset = 91; break;
        case 228: offset = 187; break;
        case 229: offset = 68; break;
        case 230: offset = 38; break;
        case 231: offset = 120; break;
        case 232: offset = 26; break;
        case 233: offset = 28; break;
        case 234: offset = 43; break;
        case 235: offset = 166; break;
        case 236: offset = 156; break;
        case 237: offset = 103; break;
        case 238: offset = 139; break;
        case 239: offset = 163; break;
        case 240: offset = 60; break;
        case 241: offset = 247; break;
        case 242: offset = 69; break;
        case 243: offset = 236; break;
        case 244: offset = 93; break;
        case 245: offset = 255; break;
        case 246: offset = 235; break;
        case 247: offset = 178; break;
        case 248: offset = 21; break;
        case 249: offset = 210; break;
        case 250: offset = 220; break;
        case 251: offset = 64; break;
        case 252: offset = 226; break;
        case 253: offset = 57; break;
        case 254: offset = 225; break;
        default: offset = 160; break;
      }
      // Combines key and seed, then derives two 8-bit starting keys from the low byte and the
      // second byte of the result. Each is wrapped back into the range 0 to 255 after subtracting
      // the offset. For example, a low byte of 52 with offset 47 gives 5, and a second byte of 18
      // with the same offset gives -29 + 256 = 227.
      int mixed = key ^ seed;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char is decoded, its key is rotated
      // right by three within 8 bits and mixed with that decoded char. For example, key 5 rotates
      // to 160 before the XOR, so every later char depends on all earlier ones in its half.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded value is interned and cached, so repeated calls for this index return the same
      // instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * At each call site T is inferred as RuntimeException, and the cast is erased at runtime, so the
   * original throwable, checked or not, propagates unchanged. Declaring a return type lets callers
   * write throw sneakyThrow(x), which tells the compiler control does not continue.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
