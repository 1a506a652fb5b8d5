/*
 * Connects a remote session handler to a list of session nodes. The constructor validates the
 * list, records the first node of each grouped type in pathMap and the model handle in modelState,
 * then runs an initialization step. It also registers listeners that relay node changes, node
 * events and session updates between this handler and the nodes. Almost every call goes through
 * Method and Field objects looked up from ReflectionHelper by a long id and a key, each step's key
 * derived from the constructor's key by XOR. Message text is rebuilt at runtime by decodeString3,
 * and failures surface as unchecked exceptions through rethrow.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.remote.ActionContext2;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.eventproxy.EventData;
import com.intellij.ide.dialogs.ActionFeature;
import com.intellij.ide.dialogs.ActionSource;
import com.intellij.ide.consent.CardKind;
import com.intellij.ide.remote.session.SessionUpdate;
import com.intellij.ide.remote.status.ConnectionStatus;
import com.intellij.util.containers.ContainerUtil;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached by key through ReflectionHelper.
public class RemoteSessionHandler extends BaseSession implements RemoteException {
   /**
    * Filled once in the constructor from groupByType's result. It holds at most one node per type
    * looked up there, in LinkedHashMap insertion order, and a type with no matching node has no
    * entry.
    */
   private final Map<CardKind, SessionNode> pathMap;
   /**
    * The first node in the constructor's list whose class is ModelHandle or a subclass of it. The
    * constructor throws IllegalStateException, with the context's text in the message, when there
    * is none, so this is never null once construction finishes.
    */
   private final ModelHandle modelState;
   private boolean initialized2;
   /**
    * The 22 strings the static initializer produces, still in the form decodeString3 expects,
    * indexed by the slot decodeString3 computes.
    */
   private static final String[] decodedStrings4;
   /**
    * Same length as decodedStrings4. An entry stays null until its slot is first requested and
    * then holds the interned result, so later requests skip the work.
    */
   private static final String[] decodedCache;

   // Unpacks the two string tables read by decodeString3.
   static {
      // Exactly 22 entries: the two passes together must yield no more than 22 segments, or the
      // store at count++ runs past the array's end.
      String[] decoded = new String[22];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // Length of the first segment of the first pass. Each later segment's length is read from
      // the character just after the previous segment.
      char segmentLength = '\u0012';
      // Starts at -1 because the loop increments it before each read. On the first pass it becomes
      // 0, and on later segments the increment skips the length character that precedes the
      // segment.
      int offset = -1;
      // XORed with the position mask for every character of the current pass; the second pass
      // switches to a different key.
      int key = 55;
      // Tells the loop that a pass has already finished, so the end of the packed text terminates
      // the loop the second time instead of starting another pass.
      boolean secondTable = false;

      while(true) {
         offset++;
         // Copies one segment out of the packed text. substring's end index is exclusive, so
         // exactly segmentLength characters are taken.
         char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask repeats every 7 characters, so positions 1, 8, 15 and so on within a
            // segment all use the same mask value.
            switch(index % 7) {
            case 0:
               mask = 22;
               break;
            case 1:
               mask = 54;
               break;
            case 2:
               mask = 75;
               break;
            case 3:
               mask = 106;
               break;
            case 4:
               mask = 13;
               break;
            case 5:
               mask = 17;
               break;
            default:
               mask = 82;
            }

            // Each character is XORed with key ^ mask. XOR is its own inverse, so applying the
            // same step with the same key and position would restore the input.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);

         // Interned, so equal results from either pass share one String instance.
         decoded[count++] = new String(chars).intern();
         // Moves past the segment just handled. If packed text remains, the character at the new
         // offset is the next segment's length, and the following offset++ skips over it.
         if((offset += segmentLength) < packedLength) {
            segmentLength = packed.charAt(offset);
            continue;
         }

         // At the end of a pass the loop finishes after the second one. Otherwise it resets the
         // packed text, its length, the first segment length, the offset and the key, and keeps
         // appending to the same array.
         if(secondTable) {
            break;
         }

         packed = "";
         packedLength = "".length();
         segmentLength = '\n';
         offset = -1;
         key = 104;
         secondTable = true;
      }

      // Only the raw results are stored; decodedCache starts all null and is filled lazily by
      // decodeString3.
      decodedStrings4 = decoded;
      decodedCache = new String[22];
   }

   public RemoteSessionHandler(@NotNull ClientSession session, @NotNull ActionContext2 context, @NotNull long key, @NotNull ActionSource source, @NotNull List<SessionNode> nodes) throws IllegalAccessException {
      // Each derived key is the caller's key XORed with a fixed constant. Several targets take it
      // as an int pair: a derived key of 0x0000_0001_0000_0002 gives high 1 and low 2, and the
      // receiver rebuilds it with (long)high << 32 | low masked to 32 bits.
      long superKey = key ^ 0x7f55114bd4fcL;
      int superKeyHigh = (int)(superKey >>> 32);
      // Shifting left and then unsigned-right by 32 clears the upper half, so only the low 32 bits
      // remain. The int cast keeps those bits even when bit 31 is set, which yields a negative
      // int.
      int superKeyLow = (int)(superKey << 32 >>> 32);
      long checkKey = key ^ 0x299c98928e85L;
      long groupKey = key ^ 0x61b0b27b4153L;
      int groupKeyHigh = (int)(groupKey >>> 32);
      int groupKeyLow = (int)(groupKey << 32 >>> 32);
      long findKey = key ^ 0x4892ab066333L;
      long initKey = key ^ 0x3e7d48f3e127L;
      int initKeyHigh = (int)(initKey >>> 32);
      int initKeyLow = (int)(initKey << 32 >>> 32);
      long listenerKey = key ^ 0x39c19600375bL;
      int listenerKeyHigh = (int)(listenerKey >>> 32);
      int listenerKeyLow = (int)(listenerKey << 32 >>> 32);
      // Uses the same constant as listenerKey, so these halves equal listenerKeyHigh and
      // listenerKeyLow.
      long nodeListenerKey = key ^ 0x39c19600375bL;
      int nodeListenerKeyHigh = (int)(nodeListenerKey >>> 32);
      int nodeListenerKeyLow = (int)(nodeListenerKey << 32 >>> 32);
      // A null table changes several branches below. The node loop stops after one node, and with
      // a non-negative key the constructor returns before the update listener is added.
      String[] table = StringTable.current();
      // These checks run before the superclass call, so a null argument fails through fail with
      // indexes 0 to 3 rather than later on. fail always throws.
      if(session == null) {
         fail(0);
      }

      if(context == null) {
         fail(1);
      }

      if(source == null) {
         fail(2);
      }

      if(nodes == null) {
         fail(3);
      }

      // The superclass receives the key split into high and low halves around the context
      // argument, plus a value read from a static field and cast to ActionFeature.
      super(session, superKeyHigh, context, superKeyLow, source, (ActionFeature)ReflectionHelper.field(-4736997223151264496L, key).get(null));

      try {
         // Clears a boolean flag on this object before any listener that could read it is
         // registered.
         ReflectionHelper.field(-4731367129586507793L, key).setBoolean(this, false);
         // The arguments, a long and the node list, fit checkContains, which throws when the list
         // lacks the required node types. The Method is looked up by its key each time it is used.
         Object[] checkArgs = ReflectionHelper.args(checkKey, nodes);
         Method checkMethod = ReflectionHelper.method(-4732934247658983302L, key);
         try {
            checkMethod.invoke(this, checkArgs);
         } catch(InvocationTargetException e) {
            // Rethrows the invoked method's own exception instead of the reflective wrapper, so
            // callers see, for example, checkContains' IllegalStateException directly. Every
            // reflective call below follows the same pattern.
            throw e.getTargetException();
         }

         // The argument shape, two ints and the list, fits groupByType, which rebuilds its key
         // from the two halves.
         Object[] groupArgs = ReflectionHelper.args(groupKeyHigh, groupKeyLow, nodes);
         Method groupMethod = ReflectionHelper.method(-4732893133530340118L, key);
         Map groups;
         try {
            groups = (Map)groupMethod.invoke(this, groupArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // pathMap and then modelState are assigned before the initialization step runs, so
         // anything that step reads from these fields is already set.
         this.pathMap = groups;
         // The arguments fit findFirstOf with ModelHandle as the type. The result is then invoked
         // with a Supplier, so an empty result becomes the IllegalStateException that supplier
         // builds.
         Object[] findArgs = ReflectionHelper.args(nodes, findKey, ModelHandle.class);
         Method findMethod = ReflectionHelper.method(-4732835144380963892L, key);
         Object found;
         try {
            found = findMethod.invoke(this, findArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The supplier runs only when no model handle was found. It builds the message with the
         // context's text between two table strings.
         Object[] orElseArgs = ReflectionHelper.args((Supplier<IllegalStateException>)() -> {
            long messageKey = 100029809881611L;
            String contextText = String.valueOf(context);
            return new IllegalStateException(decodeString3(-21495480 + -(char)-4233, 21495480 + (char)-24188, (int)messageKey) + contextText + decodeString3(-21495480 + -(char)-4235, -21495480 + -(char)-12989, (int)messageKey));
         });
         Method orElseMethod = ReflectionHelper.method(-4732774154766678079L, key);
         Object handle;
         try {
            handle = orElseMethod.invoke(found, orElseArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         this.modelState = (ModelHandle)handle;
         // The arguments (context, int, source, int) fit initializeChildren, which rebuilds
         // initKey from the two halves.
         Object[] initArgs = ReflectionHelper.args(context, initKeyHigh, source, initKeyLow);
         Method initMethod = ReflectionHelper.method(-4733228545275584578L, key);
         try {
            initMethod.invoke(this, initArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Registers on this handler a callback for changed nodes. It passes each node and a
         // derived key to a method whose parameters fit syncWith(SessionNode, long), using a key
         // fixed inside the lambda rather than the constructor's key.
         Object[] syncListenerArgs = ReflectionHelper.args(listenerKeyHigh, ReflectionHelper.field(-4733176458161772071L, key).get(null), (Consumer<SessionNode>)changedNode -> {
            try {
               long syncKey = 32011846985948L;
               Object[] syncArgs = ReflectionHelper.args(changedNode, syncKey ^ 0x2ae38fa93948L);
               Method syncMethod = ReflectionHelper.method(-6177765841312286473L, syncKey);
               try {
                  syncMethod.invoke(this, syncArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch(Throwable thrown) {
               // Lambdas cannot throw checked exceptions, so rethrow lets any Throwable leave
               // unchecked.
               throw rethrow(thrown);
            }
         }, listenerKeyLow);
         Method addListenerMethod = ReflectionHelper.method(-4715957892239631022L, key);
         try {
            addListenerMethod.invoke(this, syncListenerArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The node list is walked through an iterator obtained reflectively, and the hasNext and
         // next calls are looked up again on every pass.
         Object[] iteratorArgs = ReflectionHelper.noArgs();
         Method iteratorMethod = ReflectionHelper.method(-4786402465335180901L, key);
         Iterator iterator;
         try {
            iterator = (Iterator)iteratorMethod.invoke(nodes, iteratorArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         while(true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.method(-4787120644900641761L, key);
            boolean hasNext;
            try {
               hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            if(!hasNext) {
               break;
            }

            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(-4787081229055950026L, key);
            Object next;
            try {
               next = nextMethod.invoke(iterator, nextArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            // Each element is expected to be a SessionNode; anything else fails this cast with
            // ClassCastException.
            SessionNode node = (SessionNode)next;

            try {
               // Gives each node a callback that forwards its EventData to one method on this
               // handler, together with a static field value and a fixed derived key. Events from
               // every node therefore reach the same handler method.
               Object[] nodeListenerArgs = ReflectionHelper.args(nodeListenerKeyHigh, ReflectionHelper.field(-4710648047598758878L, key).get(null), (Consumer<EventData>)event -> {
                  try {
                     long eventKey = 113342096173730L;
                     Object[] eventArgs = ReflectionHelper.args(ReflectionHelper.field(7550055396230677061L, eventKey).get(null), event, eventKey ^ 0x3335ee1d039dL);
                     Method eventMethod = ReflectionHelper.method(7535129008974841686L, eventKey);
                     try {
                        eventMethod.invoke(this, eventArgs);
                     } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch(Throwable thrown) {
                     throw rethrow(thrown);
                  }
               }, nodeListenerKeyLow);
               Method nodeListenerMethod = ReflectionHelper.method(-4710180894346817027L, key);
               try {
                  nodeListenerMethod.invoke(node, nodeListenerArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // With a non-null table the loop moves on to the next node. With a null table it
               // stops after this node, and a non-negative key makes the constructor return at
               // this point.
               String[] guard = table;
               if(key >= 0L) {
                  if(guard == null) {
                     return;
                  }

                  guard = table;
               }

               if(guard != null) {
                  continue;
               }
            } catch(IllegalStateException e) {
               throw unwrap(e);
            }
            // Reached only when the table is null and the key is negative. It leaves the loop so
            // the update listener below is still registered.
            break;
         }

         // Registers a SessionUpdate listener that fans each update out to every node.
         // nodes.forEach runs when an update arrives, so it walks the list as it stands at that
         // moment.
         Object[] updateListenerArgs = ReflectionHelper.args(listenerKeyHigh, ReflectionHelper.field(-4710484738427926513L, key).get(null), (Consumer<SessionUpdate>)update -> nodes.forEach((Consumer<SessionNode>)target -> {
            try {
               long updateKey = 14978860401956L;
               Object[] updateArgs = ReflectionHelper.args(ReflectionHelper.field(5134614242233168366L, updateKey).get(null), update, updateKey ^ 0x59bfe4db2c1bL);
               Method updateMethod = ReflectionHelper.method(5137663632481102675L, updateKey);
               try {
                  updateMethod.invoke(target, updateArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch(Throwable thrown) {
               throw rethrow(thrown);
            }
         }), listenerKeyLow);
         // Uses the same lookup key as addListenerMethod, so both listeners go through one
         // registration method with different static field values.
         Method updateListenerMethod = ReflectionHelper.method(-4715957892239631022L, key);
         try {
            updateListenerMethod.invoke(this, updateListenerArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch(Throwable thrown) {
         // The outer catch makes every failure above, including checked reflection exceptions,
         // leave the constructor unchecked.
         throw rethrow(thrown);
      }
   }

   /**
    * Validates the node list. With a non-null table and a positive key, it throws
    * IllegalStateException when the list query reports true, when no element is a ModelHandle, or
    * when none is a ProxySession. Each message embeds the resolved context's text.
    */
   private void checkContains(@NotNull long key, @NotNull List<SessionNode> nodes) {
      try {
         long contextKey = key ^ 0x264f7e381261L;
         String[] table = StringTable.current();
         // Starts as the list itself. It is replaced by a context resolved from this handler only
         // when the table is present, and then cast to ActionContext2.
         Object resolved = nodes;
         if(table != null) {
            try {
               if(nodes == null) {
                  // Index 4 selects the message group that fail shares with indexes 3 and 9, the
                  // other node-list arguments.
                  Object[] failArgs = ReflectionHelper.args(4);
                  Method failMethod = ReflectionHelper.method(3518975832279395442L, key);
                  try {
                     failMethod.invoke(null, failArgs);
                  } catch(InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch(IllegalStateException e) {
               throw unwrap(e);
            }

            Object[] contextArgs = ReflectionHelper.args(contextKey, ReflectionHelper.field(3475021551784557059L, key).get(null));
            Method contextMethod = ReflectionHelper.method(3463018323840809326L, key);
            try {
               resolved = contextMethod.invoke(this, contextArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         ActionContext2 context = (ActionContext2)resolved;
         // A no-arg boolean query on the list. A true result triggers the first exception, and
         // with a null table it is the value the final check tests.
         Object[] emptyArgs = ReflectionHelper.noArgs();
         Method emptyMethod = ReflectionHelper.method(3737038569836638876L, key);
         boolean found;
         try {
            found = (Boolean)emptyMethod.invoke(nodes, emptyArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // found is reused by each check: it is overwritten with the next condition only after the
         // previous one passed, so the three conditions are tested in order.
         if(key > 0L && table != null) {
            if(found) {
               String contextText = String.valueOf(context);
               throw new IllegalStateException(decodeString3(1848218070 - (char)-16328, -1848218070 - -(char)-18735, (int)key) + contextText + decodeString3(1848218070 - (char)-16329, 1848218070 - (char)-3059, (int)key));
            }

            // ContainerUtil.exists stops at the first match. instanceof also accepts subclasses
            // and is false for null elements.
            found = ContainerUtil.exists(nodes, node -> node instanceof ModelHandle);
         }

         if(table != null) {
            if(!found) {
               String contextText = String.valueOf(context);
               throw new IllegalStateException(decodeString3(1848218070 - (char)-16326, 1848218070 - (char)-7641, (int)key) + contextText + decodeString3(1848218070 - (char)-16327, 1848218070 - (char)-5886, (int)key));
            }

            found = ContainerUtil.exists(nodes, node -> node instanceof ProxySession);
         }

         // With a null table only this check runs, and it throws when the list query returned
         // false.
         try {
            if(!found) {
               String contextText = String.valueOf(context);
               throw new IllegalStateException(decodeString3(1848218070 - (char)-16324, -1848218070 - -(char)-3507, (int)key) + contextText + decodeString3(1848218070 - (char)-16325, -1848218070 - -(char)-278, (int)key));
            }
         } catch(IllegalStateException e) {
            throw unwrap(e);
         }
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Sets up this handler after the constructor has assigned its fields. It registers a node
    * resolver and two registrations of node kinds. When the source reports the same context
    * object, it links every item to this handler in both directions.
    */
   private void initializeChildren(@NotNull ActionContext2 context, @NotNull int keyHigh, @NotNull ActionSource source, int keyLow) {
      try {
         // Rebuilds the 64-bit key. The high half is shifted up and the low half is masked with
         // <<32>>>32, so a negative keyLow does not sign-extend: keyHigh 1 and keyLow -1 give
         // 0x1_FFFF_FFFF, not -1.
         long key = (long)keyHigh << 32 | (long)keyLow << 32 >>> 32;
         long resolverKey = key ^ 0x6d0986db933cL;
         long registerKey = key ^ 0x48a62cca34ddL;
         long contextKey = key ^ 0x61e704fcd423L;
         long nameKey = key ^ 0x2e672ad2870dL;
         long optionKey = key ^ 0x5b7bd98d04f1L;
         long itemsKey = key ^ 0x3cee9311b1a6L;
         // Forward and backward use identical constants, so both listeners get equal key halves.
         long forwardKey = key ^ 0x7bcdef3d67cL;
         int forwardKeyHigh = (int)(forwardKey >>> 32);
         int forwardKeyLow = (int)(forwardKey << 32 >>> 32);
         long backwardKey = key ^ 0x7bcdef3d67cL;
         int backwardKeyHigh = (int)(backwardKey >>> 32);
         int backwardKeyLow = (int)(backwardKey << 32 >>> 32);
         String[] table = StringTable.current();

         try {
            if(context == null) {
               Object[] failArgs = ReflectionHelper.args(5);
               Method failMethod = ReflectionHelper.method(6879246239709512656L, key);
               try {
                  failMethod.invoke(null, failArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch(IllegalStateException e) {
            throw unwrap(e);
         }

         // Only a positive high half checks source and registers the resolver; otherwise both
         // steps are skipped.
         if(keyHigh > 0) {
            try {
               if(source == null) {
                  // Index 6 shares fail's message group with index 2, the constructor's source
                  // check.
                  Object[] failArgs = ReflectionHelper.args(6);
                  Method failMethod = ReflectionHelper.method(6879246239709512656L, key);
                  try {
                     failMethod.invoke(null, failArgs);
                  } catch(InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch(IllegalStateException e) {
               throw unwrap(e);
            }

            // The resolver maps a state and a kind to a node. If a query on the state yields
            // non-null, it returns a ModelHandle read from a field of this handler; otherwise it
            // looks the kind up in a map-like field. With a null table both are skipped and the
            // query result is returned.
            Object[] resolverArgs = ReflectionHelper.args(ReflectionHelper.field(6879071873040468222L, key).get(null), ReflectionHelper.field(6885328251381806452L, key).get(null), ReflectionHelper.field(6878135463740536008L, key).get(null), (BiFunction<NodeState, CardKind, SessionNode>)(state, kind) -> {
               try {
                  long stateKey = 95217812172038L;
                  long valueKey = stateKey ^ 0x69092eac96b4L;
                  String[] lambdaTable = StringTable.current();
                  Object[] valueArgs = ReflectionHelper.args(valueKey);
                  Method valueMethod = ReflectionHelper.method(-1195225803221661754L, stateKey);
                  Object value;
                  try {
                     value = valueMethod.invoke(state, valueArgs);
                  } catch(InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if(lambdaTable != null) {
                     if(value != null) {
                        // The value is cast to ModelHandle, and the resolver's caller receives it
                        // as a SessionNode.
                        return (ModelHandle)ReflectionHelper.field(-1184072681368087379L, stateKey).get(this);
                     }

                     Object knownPaths = ReflectionHelper.field(-1184190187006386416L, stateKey).get(this);
                     Object[] pathArgs = ReflectionHelper.args(kind);
                     Method pathMethod = ReflectionHelper.method(-1412604888639928676L, stateKey);
                     try {
                        value = pathMethod.invoke(knownPaths, pathArgs);
                     } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  return (SessionNode)value;
               } catch(Throwable thrown) {
                  throw rethrow(thrown);
               }
            }, resolverKey);
            Method registerResolverMethod = ReflectionHelper.method(6879117865713679784L, key);
            try {
               registerResolverMethod.invoke(this, resolverArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object defaultKind = ReflectionHelper.field(6878194740182046047L, key).get(null);
         // Reads a field of this handler and copies its key set into a new ArrayList. The
         // registration therefore gets a snapshot, and later changes to the map do not alter it.
         Object paths = ReflectionHelper.field(6878302109164613620L, key).get(this);
         Object[] keySetArgs = ReflectionHelper.noArgs();
         Method keySetMethod = ReflectionHelper.method(6651310956386784153L, key);
         Set kinds;
         try {
            kinds = (Set)keySetMethod.invoke(paths, keySetArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] firstRegisterArgs = ReflectionHelper.args(defaultKind, new ArrayList(kinds), registerKey);
         Method firstRegisterMethod = ReflectionHelper.method(6904682861769060374L, key);
         try {
            firstRegisterMethod.invoke(this, firstRegisterArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // A second call through the same registration method, this time with two static field
         // values instead of the copied key list.
         Object[] secondRegisterArgs = ReflectionHelper.args(ReflectionHelper.field(6878135463740536008L, key).get(null), ReflectionHelper.field(6657483212801316861L, key).get(null), registerKey);
         Method secondRegisterMethod = ReflectionHelper.method(6904682861769060374L, key);
         try {
            secondRegisterMethod.invoke(this, secondRegisterArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] contextArgs = ReflectionHelper.args(contextKey);
         Method contextMethod = ReflectionHelper.method(6916546416280509063L, key);
         ActionContext2 sourceContext;
         try {
            sourceContext = (ActionContext2)contextMethod.invoke(source, contextArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Reference comparison: items are linked only when the source reports exactly this
         // context object, not merely an equal one.
         if(context == sourceContext) {
            Object[] nameArgs = ReflectionHelper.args(nameKey);
            Method nameMethod = ReflectionHelper.method(6900138167096927172L, key);
            String name;
            try {
               name = (String)nameMethod.invoke(source, nameArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object items = name;
            // A positive low half registers an option for a non-null name with an empty ItemOption
            // array. It then replaces items with the list from a method whose parameters fit
            // collectItems(long).
            if(keyLow > 0) {
               try {
                  if(name != null) {
                     Object[] optionArgs = ReflectionHelper.args(ReflectionHelper.field(6875279966089965965L, key).get(null), optionKey, name, new ItemOption[0]);
                     Method optionMethod = ReflectionHelper.method(6887552871243009537L, key);
                     try {
                        optionMethod.invoke(this, optionArgs);
                     } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
               } catch(IllegalStateException e) {
                  throw unwrap(e);
               }

               Object[] itemsArgs = ReflectionHelper.args(itemsKey);
               Method itemsMethod = ReflectionHelper.method(6878383495762396208L, key);
               try {
                  items = itemsMethod.invoke(this, itemsArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            // Items are walked reflectively. hasNext returning false ends the method, and the
            // do/while condition stops the walk after the first item when the table is null.
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.method(6680094080750805180L, key);
            Iterator iterator;
            try {
               iterator = (Iterator)iteratorMethod.invoke(items, iteratorArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            do {
               Object[] hasNextArgs = ReflectionHelper.noArgs();
               Method hasNextMethod = ReflectionHelper.method(6680955218369299768L, key);
               boolean hasNext;
               try {
                  hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if(!hasNext) {
                  return;
               }

               Object[] nextArgs = ReflectionHelper.noArgs();
               Method nextMethod = ReflectionHelper.method(6681055419028070929L, key);
               Object next;
               try {
                  next = nextMethod.invoke(iterator, nextArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }

               SessionNode node = (SessionNode)next;
               // Forward link: registers on this handler a NodeEvent callback that delivers each
               // event to this node, which is captured separately on each iteration. A static
               // field value and a fixed key are passed along.
               Object[] forwardArgs = ReflectionHelper.args(forwardKeyHigh, ReflectionHelper.field(6875279966089965965L, key).get(null), (Consumer<NodeEvent>)event -> {
                  try {
                     long eventKey = 250244593742L;
                     Object[] eventArgs = ReflectionHelper.args(ReflectionHelper.field(8846751988796216353L, eventKey).get(null), event, eventKey ^ 0x541a2ec11171L);
                     Method eventMethod = ReflectionHelper.method(8801907787964651065L, eventKey);
                     try {
                        eventMethod.invoke(node, eventArgs);
                     } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch(Throwable thrown) {
                     throw rethrow(thrown);
                  }
               }, forwardKeyLow);
               Method forwardMethod = ReflectionHelper.method(6893519223241882741L, key);
               try {
                  forwardMethod.invoke(this, forwardArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // Backward link: registers on the node a NodeEvent callback that delivers its
               // events to this handler, so each item's events flow both ways.
               Object[] backwardArgs = ReflectionHelper.args(backwardKeyHigh, ReflectionHelper.field(6875279966089965965L, key).get(null), (Consumer<NodeEvent>)event -> {
                  try {
                     long eventKey = 132621656083230L;
                     Object[] eventArgs = ReflectionHelper.args(ReflectionHelper.field(5302287811228198769L, eventKey).get(null), event, eventKey ^ 0x2cbe0fcf2221L);
                     Method eventMethod = ReflectionHelper.method(5273214210702960362L, eventKey);
                     try {
                        eventMethod.invoke(this, eventArgs);
                     } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch(Throwable thrown) {
                     throw rethrow(thrown);
                  }
               }, backwardKeyLow);
               Method backwardMethod = ReflectionHelper.method(6882957169098207450L, key);
               try {
                  backwardMethod.invoke(node, backwardArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } while(table != null);
         }
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Builds a fresh list: first one field value of this handler, then all values of a map-like
    * field in that map's value order. The capacity is the map's size plus one for the leading
    * element, so adding them never resizes the list.
    */
   @NotNull
   private List<SessionNode> collectItems(long key) {
      try {
         Object paths = ReflectionHelper.field(-1237751310229299630L, key).get(this);
         Object[] sizeArgs = ReflectionHelper.noArgs();
         Method sizeMethod = ReflectionHelper.method(-1324743704145361528L, key);
         int size;
         try {
            size = (Integer)sizeMethod.invoke(paths, sizeArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         ArrayList<SessionNode> items = new ArrayList<>(size + 1);
         try {
            Object[] addArgs = ReflectionHelper.args(ReflectionHelper.field(-1237607151896717841L, key).get(this));
            Method addMethod = ReflectionHelper.method(-1268409012055397117L, key);
            try {
               addMethod.invoke(items, addArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            // The field is read again instead of reusing paths, and its values are added with one
            // bulk call.
            Object currentPaths = ReflectionHelper.field(-1237751310229299630L, key).get(this);
            Object[] valuesArgs = ReflectionHelper.noArgs();
            Method valuesMethod = ReflectionHelper.method(-1361227846904986519L, key);
            Object values;
            try {
               values = valuesMethod.invoke(currentPaths, valuesArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] addAllArgs = ReflectionHelper.args(values);
            Method addAllMethod = ReflectionHelper.method(-1237476944390993128L, key);
            try {
               addAllMethod.invoke(items, addAllArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            if(key > 0L && items == null) {
               Object[] failArgs = ReflectionHelper.args(7);
               Method failMethod = ReflectionHelper.method(-1237994089534557578L, key);
               try {
                  failMethod.invoke(null, failArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            // A new ArrayList on each call, owned by the caller.
            return items;
         } catch(IllegalStateException e) {
            throw unwrap(e);
         }
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Reacts to a state change. It resolves a context from this handler and, when both the table
    * and the context are present, computes a state from that context. That state goes to a change
    * method together with a static base state. A null context makes the call a no-op.
    */
   @Override
   public void onStateChanged(int keyHigh, int keyLow) {
      try {
         // Same key reconstruction as in initializeChildren: the high half is shifted up and the
         // low half is masked to 32 bits before joining.
         long key = (long)keyHigh << 32 | (long)keyLow << 32 >>> 32;
         long contextKey = key ^ 0x35e97f304f9fL;
         long stateKey = key ^ 0x4ce1fda30681L;
         String[] table = StringTable.current();
         Object[] contextArgs = ReflectionHelper.args(contextKey, ReflectionHelper.field(7910522265081063421L, key).get(null));
         Method contextMethod = ReflectionHelper.method(7922130224676562064L, key);
         Object resolved;
         try {
            resolved = contextMethod.invoke(this, contextArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         ActionContext2 context = (ActionContext2)resolved;
         if(table == null || context == null) {
            return;
         }

         Object baseState = ReflectionHelper.field(7913279568503097128L, key).get(null);
         Object[] stateArgs = ReflectionHelper.args(context);
         Method stateMethod = ReflectionHelper.method(7866094924522797746L, key);
         Object state;
         try {
            state = stateMethod.invoke(this, stateArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] changeArgs = ReflectionHelper.args(baseState, state, stateKey);
         Method changeMethod = ReflectionHelper.method(7894344216901435978L, key);
         try {
            changeMethod.invoke(this, changeArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Applies a proxy node's pending work at most once per handler; after a successful apply it
    * sets the flag that makes later calls return at once. Non-proxy nodes, a mode other than the
    * expected one, a failed matchesState test and a state that reports done all return without
    * applying.
    */
   private void syncWith(SessionNode node, long key) {
      try {
         long valueKey = key ^ 0x1ad63682b1b5L;
         long matchKey = key ^ 0x43321dd35ca7L;
         int matchKeyHigh = (int)(matchKey >>> 32);
         int matchKeyLow = (int)(matchKey << 32 >>> 32);
         long checkKey = key ^ 0x2071c7bfb598L;
         int checkKeyHigh = (int)(checkKey >>> 32);
         int checkKeyLow = (int)(checkKey << 32 >>> 32);
         long listKey = key ^ 0x86e681fea26L;
         long applyKey = key ^ 0x2d0b7df911bfL;
         String[] table = StringTable.current();
         boolean proceed;
         try {
            // The flag is read first. With a table present a set flag ends the call; otherwise
            // only ProxySession nodes continue.
            proceed = ReflectionHelper.field(-7852065893329571138L, key).getBoolean(this);
            if(table != null) {
               if(proceed) {
                  return;
               }

               proceed = node instanceof ProxySession;
            }
         } catch(IllegalStateException e) {
            throw unwrap(e);
         }

         if(!proceed) {
            return;
         }

         ProxySession proxy = (ProxySession)node;
         Object target;
         try {
            // Shares its lookup key with the later state query but passes a different static
            // field. This call yields a mode that is compared by identity with a SyncMode field,
            // and the later one yields the node state.
            Object[] modeArgs = ReflectionHelper.args(valueKey, ReflectionHelper.field(-7790916237507162878L, key).get(null));
            Method modeMethod = ReflectionHelper.method(-7786569981967426286L, key);
            Object mode;
            try {
               mode = modeMethod.invoke(node, modeArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            if(mode != (SyncMode)ReflectionHelper.field(-7789580370700410377L, key).get(null)) {
               return;
            }

            target = proxy;
            if(table != null) {
               // A static call with a null receiver whose arguments fit matchesState(int,
               // SessionState, int), with the proxy passed as the session state.
               Object[] matchArgs = ReflectionHelper.args(matchKeyHigh, target, matchKeyLow);
               Method matchMethod = ReflectionHelper.method(-7853313055156986725L, key);
               boolean matches;
               try {
                  matches = (Boolean)matchMethod.invoke(null, matchArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if(!matches) {
                  return;
               }

               Object[] stateArgs = ReflectionHelper.args(valueKey, ReflectionHelper.field(-7790843190781649200L, key).get(null));
               Method stateMethod = ReflectionHelper.method(-7786569981967426286L, key);
               try {
                  target = stateMethod.invoke(node, stateArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch(IllegalStateException e) {
            throw unwrap(e);
         }

         NodeState state = (NodeState)target;
         Object value = state;
         // With a non-negative key and a table, a state that reports done ends the call; otherwise
         // its list is fetched for the apply decision.
         if(key >= 0L && table != null) {
            Object[] checkArgs = ReflectionHelper.args(checkKeyHigh, checkKeyLow);
            Method checkMethod = ReflectionHelper.method(-7789618672813921851L, key);
            boolean done;
            try {
               done = (Boolean)checkMethod.invoke(state, checkArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            if(done) {
               return;
            }

            Object[] listArgs = ReflectionHelper.args(listKey);
            Method listMethod = ReflectionHelper.method(-7783393259134059692L, key);
            try {
               value = listMethod.invoke(state, listArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         boolean apply;
         // A null list counts as nothing in the way, so apply is true. Otherwise apply is the
         // list's no-arg boolean query: true leads to the apply call, false returns without
         // applying.
         if(table != null && value == null) {
            apply = true;
         } else {
            if(table != null) {
               Object[] listArgs = ReflectionHelper.args(listKey);
               Method listMethod = ReflectionHelper.method(-7783393259134059692L, key);
               try {
                  value = listMethod.invoke(state, listArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            List values = (List)value;
            Object[] emptyArgs = ReflectionHelper.noArgs();
            Method emptyMethod = ReflectionHelper.method(-8068026801207553720L, key);
            try {
               value = emptyMethod.invoke(values, emptyArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }

            apply = (Boolean)value;
         }

         if(!apply) {
            return;
         }

         Object[] applyArgs = ReflectionHelper.args(applyKey);
         Method applyMethod = ReflectionHelper.method(-7849590010751182924L, key);
         try {
            applyMethod.invoke(proxy, applyArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Set only after the apply call returns. If that call throws, the flag stays false and a
         // later node change can try again.
         ReflectionHelper.field(-7852065893329571138L, key).setBoolean(this, true);
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Static test on a session's node state. It resolves the state from sessionState and, for a
    * negative low half, compares a status read from it by identity with a ConnectionStatus
    * constant. A state that reports done yields false.
    */
   private static boolean matchesState(@NotNull int keyHigh, @NotNull SessionState sessionState, int keyLow) {
      try {
         long key = (long)keyHigh << 32 | (long)keyLow << 32 >>> 32;
         long stateKey = key ^ 0x59e42b51ed12L;
         long checkKey = key ^ 0x6343da6ce93fL;
         int checkKeyHigh = (int)(checkKey >>> 32);
         int checkKeyLow = (int)(checkKey << 32 >>> 32);
         long statusKey = key ^ 0x4b5c75ccb681L;
         String[] table = StringTable.current();
         Object resolved = sessionState;
         if(table != null) {
            try {
               if(sessionState == null) {
                  Object[] failArgs = ReflectionHelper.args(8);
                  Method failMethod = ReflectionHelper.method(-3483932011291520255L, key);
                  try {
                     failMethod.invoke(null, failArgs);
                  } catch(InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch(IllegalStateException e) {
               throw unwrap(e);
            }

            Object[] stateArgs = ReflectionHelper.args(stateKey, ReflectionHelper.field(-3508716685126563973L, key).get(null));
            Method stateMethod = ReflectionHelper.method(-3506112881230888523L, key);
            try {
               resolved = stateMethod.invoke(sessionState, stateArgs);
            } catch(InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         NodeState state = (NodeState)resolved;
         Object value = state;
         Object expected = table;
         // A missing state with a non-positive low half yields false before any query is made on
         // it.
         if(keyLow <= 0 && table != null && value == null) {
            return false;
         }

         if(keyLow < 0) {
            if(table != null) {
               Object[] checkArgs = ReflectionHelper.args(checkKeyHigh, checkKeyLow);
               Method checkMethod = ReflectionHelper.method(-3511976321607633566L, key);
               boolean done;
               try {
                  done = (Boolean)checkMethod.invoke(value, checkArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if(done) {
                  return false;
               }

               Object[] statusArgs = ReflectionHelper.args(statusKey);
               Method statusMethod = ReflectionHelper.method(-3504761329846605837L, key);
               try {
                  value = statusMethod.invoke(state, statusArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            expected = ReflectionHelper.field(-3497177804917978494L, key).get(null);
         }

         // Identity comparison, as usual for enum-like constants; equals is not consulted.
         return value == (ConnectionStatus)expected;
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Groups nodes by type: finds the first ItemSource, then ProxySession, then ItemFilter, and
    * stores each one found under a key read from a static field. LinkedHashMap keeps that order.
    * Absent types leave no entry, and only the first node of each type is kept.
    */
   private Map<CardKind, SessionNode> groupByType(@NotNull int keyHigh, int keyLow, @NotNull List<SessionNode> nodes) {
      try {
         long key = (long)keyHigh << 32 | (long)keyLow << 32 >>> 32;
         long findKey = key ^ 0x2922197d2260L;
         try {
            if(nodes == null) {
               Object[] failArgs = ReflectionHelper.args(9);
               Method failMethod = ReflectionHelper.method(-71035270977592412L, key);
               try {
                  failMethod.invoke(null, failArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch(IllegalStateException e) {
            throw unwrap(e);
         }

         LinkedHashMap<CardKind, SessionNode> groups = new LinkedHashMap<>();
         // The arguments fit findFirstOf. The returned value then receives a Consumer through a
         // one-argument method, so the put runs only when a node was found.
         Object[] sourceFindArgs = ReflectionHelper.args(nodes, findKey, ItemSource.class);
         Method sourceFindMethod = ReflectionHelper.method(-71223942147513697L, key);
         Object sourceNode;
         try {
            sourceNode = sourceFindMethod.invoke(this, sourceFindArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Runs with its own fixed key and puts the found node into groups under a static key
         // value. Any earlier entry with the same key is replaced.
         Object[] sourcePutArgs = ReflectionHelper.args((Consumer<SessionNode>)found -> {
            try {
               long putKey = 101940820495125L;
               Object[] putArgs = ReflectionHelper.args(ReflectionHelper.field(-3854225377212213690L, putKey).get(null), found);
               Method putMethod = ReflectionHelper.method(-3872005804823985481L, putKey);
               try {
                  putMethod.invoke(groups, putArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch(Throwable thrown) {
               throw rethrow(thrown);
            }
         });
         Method sourceIfPresentMethod = ReflectionHelper.method(-17477875309136115L, key);
         try {
            sourceIfPresentMethod.invoke(sourceNode, sourcePutArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] proxyFindArgs = ReflectionHelper.args(nodes, findKey, ProxySession.class);
         Method proxyFindMethod = ReflectionHelper.method(-71223942147513697L, key);
         Object proxyNode;
         try {
            proxyNode = proxyFindMethod.invoke(this, proxyFindArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] proxyPutArgs = ReflectionHelper.args((Consumer<SessionNode>)found -> {
            try {
               long putKey = 76734016359779L;
               Object[] putArgs = ReflectionHelper.args(ReflectionHelper.field(-8294090124479051908L, putKey).get(null), found);
               Method putMethod = ReflectionHelper.method(-8343544752987568959L, putKey);
               try {
                  putMethod.invoke(groups, putArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch(Throwable thrown) {
               throw rethrow(thrown);
            }
         });
         Method proxyIfPresentMethod = ReflectionHelper.method(-17477875309136115L, key);
         try {
            proxyIfPresentMethod.invoke(proxyNode, proxyPutArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] filterFindArgs = ReflectionHelper.args(nodes, findKey, ItemFilter.class);
         Method filterFindMethod = ReflectionHelper.method(-71223942147513697L, key);
         Object filterNode;
         try {
            filterNode = filterFindMethod.invoke(this, filterFindArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] filterPutArgs = ReflectionHelper.args((Consumer<SessionNode>)found -> {
            try {
               long putKey = 111425026265228L;
               Object[] putArgs = ReflectionHelper.args(ReflectionHelper.field(1243568303564520852L, putKey).get(null), found);
               Method putMethod = ReflectionHelper.method(1286594484193171758L, putKey);
               try {
                  putMethod.invoke(groups, putArgs);
               } catch(InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch(Throwable thrown) {
               throw rethrow(thrown);
            }
         });
         Method filterIfPresentMethod = ReflectionHelper.method(-17477875309136115L, key);
         try {
            filterIfPresentMethod.invoke(filterNode, filterPutArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }

         // A new map on each call; the constructor stores it as pathMap.
         return groups;
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the first node whose class is type or a subtype, wrapped into an Optional by a static
    * one-argument method. ContainerUtil.find yields null when nothing matches, and a null element
    * in nodes fails on getClass.
    */
   private Optional<SessionNode> findFirstOf(List<SessionNode> nodes, long key, Class type) {
      try {
         Object[] findArgs = ReflectionHelper.args(ContainerUtil.find(nodes, node -> type.isAssignableFrom(node.getClass())));
         Method ofNullableMethod = ReflectionHelper.method(-2476609907035535464L, key);
         try {
            return (Optional)ofNullableMethod.invoke(null, findArgs);
         } catch(InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch(Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws for a null argument, or with index 7 for a null return value.
   private static void fail(int index) {
      // A fixed key, so the message parts come from the same table slots whichever caller's key
      // was in use.
      long key = 32759640788098L;
      String[] table = StringTable.current();
      String format;

      try {
         switch(index) {
         case 7:
            format = decodeString3(-1925287230 - -(char)-878, -1925287230 - -(char)-3826, (int)key);
            break;
         default:
            format = decodeString3(-1925287230 - -(char)-871, -1925287230 - -(char)-13258, (int)key);
         }
      } catch(IllegalStateException e) {
         throw unwrap(e);
      }

      // Array size is two for index 7 and three for every other index when the table is present.
      int size = index;
      if(table != null) {
         size = index == 7 ? 2 : 3;
      }

      Object[] formatArgs = new Object[size];
      if(table != null) {
         // The first format argument groups indexes by the parameter they guard: 1 and 5 for
         // context, 2 and 6 for source, and 3, 4 and 9 for node lists. Indexes 7, 8 and the
         // remaining index 0 each get their own string.
         switch(index) {
         case 1:
         case 5:
            formatArgs[0] = decodeString3(-1925287230 - -(char)-876, 1925287230 - (char)-22942, (int)key);
            break;
         case 2:
         case 6:
            formatArgs[0] = decodeString3(-1925287230 - -(char)-875, -1925287230 - -(char)-20685, (int)key);
            break;
         case 3:
         case 4:
         case 9:
            formatArgs[0] = decodeString3(-1925287230 - -(char)-882, 1925287230 - (char)-2632, (int)key);
            break;
         case 7:
            formatArgs[0] = decodeString3(-1925287230 - -(char)-881, 1925287230 - (char)-18851, (int)key);
            break;
         case 8:
            formatArgs[0] = decodeString3(-1925287230 - -(char)-880, -1925287230 - -(char)-10952, (int)key);
            break;
         default:
            formatArgs[0] = decodeString3(-1925287230 - -(char)-877, 1925287230 - (char)-10614, (int)key);
         }
      }

      // The second argument is one shared string for every index other than 7; index 7 gets its
      // own.
      if(index != 7) {
         formatArgs[1] = decodeString3(-1925287230 - -(char)-879, -1925287230 - -(char)-14074, (int)key);
      }

      if(index == 7 || table == null) {
         formatArgs[1] = decodeString3(-1925287230 - -(char)-886, -1925287230 - -(char)-20029, (int)key);
      }

      // Without a table every branch falls through to the last one.
      switch(index) {
      // With a table, each case writes the third argument once and breaks. Case 7 breaks without
      // writing, since its array holds only two slots.
      default:
         formatArgs[2] = decodeString3(-1925287230 - -(char)-885, 1925287230 - (char)-18708, (int)key);
         if(table != null) {
            break;
         }
      case 4:
         formatArgs[2] = decodeString3(-1925287230 - -(char)-884, 1925287230 - (char)-3052, (int)key);
         if(table != null) {
            break;
         }
      case 5:
      case 6:
         formatArgs[2] = decodeString3(-1925287230 - -(char)-883, -1925287230 - -(char)-24459, (int)key);
         if(table != null) {
            break;
         }
      case 7:
         if(table != null) {
            break;
         }
      case 8:
         formatArgs[2] = decodeString3(-1925287230 - -(char)-890, -1925287230 - -(char)-28387, (int)key);
         if(table != null) {
            break;
         }
      case 9:
         formatArgs[2] = decodeString3(-1925287230 - -(char)-889, 1925287230 - (char)-9881, (int)key);
      }

      // The chosen format consumes the arguments. Index 7 ends in IllegalStateException, and the
      // argument checks end in IllegalArgumentException.
      String message = String.format(format, formatArgs);
      RuntimeException exception;
      if(index == 7) {
         exception = new IllegalStateException(message);
      } else {
         exception = new IllegalArgumentException(message);
      }

      throw exception;
   }

   /**
    * Returns its argument unchanged, so the catch blocks that use it rethrow the very same
    * IllegalStateException object.
    */
   private static IllegalStateException unwrap(IllegalStateException exception) {
      return exception;
   }

   /**
    * Returns the string for a table slot, computing it on first use and caching it. The slot comes
    * from index and key, and the starting masks from seed and key, so each caller passes the same
    * key to both.
    */
   private static String decodeString3(int index, int seed, int key) {
      // Only the low 16 bits choose the slot. Because both arrays hold 22 entries, the result must
      // fall in 0 to 21, or an ArrayIndexOutOfBoundsException is thrown.
      int slot = (index ^ key ^ 0xffffe3de) & 0xffff;
      if(decodedCache[slot] == null) {
         char[] chars = decodedStrings4[slot].toCharArray();
         int shift;
         // The shift is picked from the low byte of the stored string's first character before it
         // is processed; an empty stored string would fail at this point.
         switch(chars[0] & 0xff) {
         case 0: shift = 120; break;
         case 1: shift = 223; break;
         case 2: shift = 104; break;
         case 3: shift = 133; break;
         case 4: shift = 245; break;
         case 5: shift = 82; break;
         case 6: shift = 199; break;
         case 7: shift = 93; break;
         case 8: shift = 134; break;
         case 9: shift = 103; break;
         case 10: shift = 180; break;
         case 11: shift = 20; break;
         case 12: shift = 233; break;
         case 13: shift = 189; break;
         case 14: shift = 117; break;
         case 15: shift = 213; break;
         case 16: shift = 107; break;
         case 17: shift = 168; break;
         case 18: shift = 2; break;
         case 19: shift = 3; break;
         case 20: shift = 96; break;
         case 21: shift = 15; break;
         case 22: shift = 244; break;
         case 23: shift = 25; break;
         case 24: shift = 137; break;
         case 25: shift = 99; break;
         case 26: shift = 197; break;
         case 27: shift = 209; break;
         case 28: shift = 143; break;
         case 29: shift = 226; break;
         case 30: shift = 165; break;
         case 31: shift = 28; break;
         case 32: shift = 14; break;
         case 33: shift = 19; break;
         case 34: shift = 242; break;
         case 35: shift = 11; break;
         case 36: shift = 232; break;
         case 37: shift = 48; break;
         case 38: shift = 78; break;
         case 39: shift = 89; break;
         case 40: shift = 18; break;
         case 41: shift = 166; break;
         case 42: shift = 26; break;
         case 43: shift = 116; break;
         case 44: shift = 79; break;
         case 45: shift = 86; break;
         case 46: shift = 138; break;
         case 47: shift = 41; break;
         case 48: shift = 6; break;
         case 49: shift = 106; break;
         case 50: shift = 191; break;
         case 51: shift = 98; break;
         case 52: shift = 182; break;
         case 53: shift = 7; break;
         case 54: shift = 70; break;
         case 55: shift = 81; break;
         case 56: shift = 125; break;
         case 57: shift = 64; break;
         case 58: shift = 216; break;
         case 59: shift = 47; break;
         case 60: shift = 84; break;
         case 61: shift = 13; break;
         case 62: shift = 33; break;
         case 63: shift = 21; break;
         case 64: shift = 247; break;
         case 65: shift = 62; break;
         case 66: shift = 35; break;
         case 67: shift = 74; break;
         case 68: shift = 91; break;
         case 69: shift = 146; break;
         case 70: shift = 140; break;
         case 71: shift = 206; break;
         case 72: shift = 163; break;
         case 73: shift = 114; break;
         case 74: shift = 178; break;
         case 75: shift = 196; break;
         case 76: shift = 190; break;
         case 77: shift = 68; break;
         case 78: shift = 237; break;
         case 79: shift = 129; break;
         case 80: shift = 219; break;
         case 81: shift = 249; break;
         case 82: shift = 57; break;
         case 83: shift = 254; break;
         case 84: shift = 151; break;
         case 85: shift = 97; break;
         case 86: shift = 53; break;
         case 87: shift = 214; break;
         case 88: shift = 27; break;
         case 89: shift = 54; break;
         case 90: shift = 44; break;
         case 91: shift = 230; break;
         case 92: shift = 105; break;
         case 93: shift = 243; break;
         case 94: shift = 200; break;
         case 95: shift = 5; break;
         case 96: shift = 17; break;
         case 97: shift = 142; break;
         case 98: shift = 112; break;
         case 99: shift = 211; break;
         case 100: shift = 121; break;
         case 101: shift = 110; break;
         case 102: shift = 1; break;
         case 103: shift = 32; break;
         case 104: shift = 61; break;
         case 105: shift = 124; break;
         case 106: shift = 251; break;
         case 107: shift = 203; break;
         case 108: shift = 176; break;
         case 109: shift = 50; break;
         case 110: shift = 69; break;
         case 111: shift = 128; break;
         case 112: shift = 73; break;
         case 113: shift = 0; break;
         case 114: shift = 30; break;
         case 115: shift = 16; break;
         case 116: shift = 92; break;
         case 117: shift = 71; break;
         case 118: shift = 102; break;
         case 119: shift = 231; break;
         case 120: shift = 34; break;
         case 121: shift = 45; break;
         case 122: shift = 24; break;
         case 123: shift = 8; break;
         case 124: shift = 152; break;
         case 125: shift = 85; break;
         case 126: shift = 115; break;
         case 127: shift = 83; break;
         case 128: shift = 210; break;
         case 129: shift = 23; break;
         case 130: shift = 127; break;
         case 131: shift = 162; break;
         case 132: shift = 39; break;
         case 133: shift = 72; break;
         case 134: shift = 66; break;
         case 135: shift = 248; break;
         case 136: shift = 40; break;
         case 137: shift = 218; break;
         case 138: shift = 153; break;
         case 139: shift = 184; break;
         case 140: shift = 31; break;
         case 141: shift = 126; break;
         case 142: shift = 87; break;
         case 143: shift = 95; break;
         case 144: shift = 22; break;
         case 145: shift = 202; break;
         case 146: shift = 215; break;
         case 147: shift = 139; break;
         case 148: shift = 220; break;
         case 149: shift = 227; break;
         case 150: shift = 198; break;
         case 151: shift = 156; break;
         case 152: shift = 250; break;
         case 153: shift = 174; break;
         case 154: shift = 175; break;
         case 155: shift = 169; break;
         case 156: shift = 111; break;
         case 157: shift = 212; break;
         case 158: shift = 75; break;
         case 159: shift = 76; break;
         case 160: shift = 130; break;
         case 161: shift = 136; break;
         case 162: shift = 221; break;
         case 163: shift = 108; break;
         case 164: shift = 208; break;
         case 165: shift = 253; break;
         case 166: shift = 43; break;
         case 167: shift = 101; break;
         case 168: shift = 236; break;
         case 169: shift = 172; break;
         case 170: shift = 58; break;
         case 171: shift = 173; break;
         case 172: shift = 179; break;
         case 173: shift = 10; break;
         case 174: shift = 160; break;
         case 175: shift = 65; break;
         case 176: shift = 29; break;
         case 177: shift = 90; break;
         case 178: shift = 77; break;
         case 179: shift = 56; break;
         case 180: shift = 154; break;
         case 181: shift = 246; break;
         case 182: shift = 55; break;
         case 183: shift = 171; break;
         case 184: shift = 228; break;
         case 185: shift = 149; break;
         case 186: shift = 52; break;
         case 187: shift = 144; break;
         case 188: shift = 59; break;
         case 189: shift = 205; break;
         case 190: shift = 109; break;
         case 191: shift = 235; break;
         case 192: shift = 185; break;
         case 193: shift = 150; break;
         case 194: shift = 193; break;
         case 195: shift = 192; break;
         case 196: shift = 63; break;
         case 197: shift = 37; break;
         case 198: shift = 170; break;
         case 199: shift = 195; break;
         case 200: shift = 42; break;
         case 201: shift = 217; break;
         case 202: shift = 229; break;
         case 203: shift = 135; break;
         case 204: shift = 224; break;
         case 205: shift = 147; break;
         case 206: shift = 80; break;
         case 207: shift = 183; break;
         case 208: shift = 67; break;
         case 209: shift = 145; break;
         case 210: shift = 167; break;
         case 211: shift = 187; break;
         case 212: shift = 201; break;
         case 213: shift = 49; break;
         case 214: shift = 177; break;
         case 215: shift = 38; break;
         case 216: shift = 60; break;
         case 217: shift = 94; break;
         case 218: shift = 88; break;
         case 219: shift = 9; break;
         case 220: shift = 186; break;
         case 221: shift = 123; break;
         case 222: shift = 181; break;
         case 223: shift = 204; break;
         case 224: shift = 157; break;
         case 225: shift = 141; break;
         case 226: shift = 113; break;
         case 227: shift = 132; break;
         case 228: shift = 155; break;
         case 229: shift = 240; break;
         case 230: shift = 234; break;
         case 231: shift = 46; break;
         case 232: shift = 225; break;
         case 233: shift = 4; break;
         case 234: shift = 100; break;
         case 235: shift = 207; break;
         case 236: shift = 131; break;
         case 237: shift = 148; break;
         case 238: shift = 255; break;
         case 239: shift = 238; break;
         case 240: shift = 158; break;
         case 241: shift = 12; break;
         case 242: shift = 194; break;
         case 243: shift = 252; break;
         case 244: shift = 222; break;
         case 245: shift = 241; break;
         case 246: shift = 36; break;
         case 247: shift = 188; break;
         case 248: shift = 161; break;
         case 249: shift = 164; break;
         case 250: shift = 239; break;
         case 251: shift = 159; break;
         case 252: shift = 51; break;
         case 253: shift = 118; break;
         case 254: shift = 119; break;
         default: shift = 122;
         }

         // Two starting masks: the low byte of seed ^ key for even positions and the next byte for
         // odd ones. Each is reduced by shift and wrapped into 0 to 255; for example, byte 10 with
         // shift 20 gives -10, which becomes 246.
         int mixed = seed ^ key;
         int evenMask = (mixed & 0xff) - shift;
         if(evenMask < 0) {
            evenMask += 256;
         }

         int oddMask = ((mixed & 0xffff) >>> 8) - shift;
         if(oddMask < 0) {
            oddMask += 256;
         }

         for(int position = 0; position < chars.length; position++) {
            if(position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenMask);
               // After each character, its mask rotates right by 3 within 8 bits and absorbs the
               // output character. Each position therefore depends on all earlier outputs of the
               // same parity; as an example of the rotation, 1 becomes 32.
               evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char)(chars[position] ^ oddMask);
               oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
            }
         }

         // Interned and cached, so every later call for this slot returns the same instance.
         decodedCache[slot] = new String(chars).intern();
      }

      return decodedCache[slot];
   }

   /**
    * T is inferred as RuntimeException at call sites, so any Throwable, checked ones included, is
    * thrown without a throws clause. The declared return type lets callers write throw rethrow(x),
    * so the compiler treats that path as ending.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
