/*
 * Checks that HashedLinkedMap keeps entries in first-insertion order and that putIfAbsent never
 * overwrites or moves an existing key. It also checks that its iterators keep going when entries
 * are removed or appended during a walk, and that it equals an IterableLinkedMap only when both
 * hold the same entries in the same order.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class HashedLinkedMapTest {

	@Test
	public void keepsInsertionOrderAndSurvivesRemovalWhileIterating() {
		HashedLinkedMap<String, Integer> map = new HashedLinkedMap<>();
		assertNull(map.putIfAbsent("b", 2));
		map.putIfAbsent("a", 1);
		map.putIfAbsent("c", 3);
		// A second putIfAbsent for "b" returns the kept value 2 and leaves both the value and the
		// position unchanged.
		assertEquals(Integer.valueOf(2), map.putIfAbsent("b", 9));
		assertEquals("[b=2, a=1, c=3]", map.toString());

		List<String> seen = new ArrayList<>();
		for (Map.Entry<String, Integer> e : map) {
			seen.add(e.getKey());
			if (e.getKey().equals("b")) {
				// Removing "a" while the iterator is on "b" must not throw, and the walk then goes
				// straight to "c", so seen is [b, c].
				map.remove("a");
			}
		}
		assertEquals(Arrays.asList("b", "c"), seen);
		assertFalse(map.contains("a"));
		assertEquals(2, map.size);

		IterableLinkedMap<String, Integer> same = new IterableLinkedMap<>();
		same.putIfAbsent("b", 2);
		same.putIfAbsent("c", 3);
		assertEquals(same, map);
		assertEquals(same.hashCode(), map.hashCode());
		IterableLinkedMap<String, Integer> reordered = new IterableLinkedMap<>();
		reordered.putIfAbsent("c", 3);
		reordered.putIfAbsent("b", 2);
		// The same two entries in the other order are not equal, so equality compares entries in
		// sequence and not as a set.
		assertNotEquals(reordered, map);
	}

	@Test
	public void descendingIteratorReachesLaterEntriesAndRestartsWhenHeadIsRemoved() {
		HashedLinkedMap<String, Integer> map = new HashedLinkedMap<>();
		map.putIfAbsent("a", 1);
		map.putIfAbsent("b", 2);
		Iterator<Map.Entry<String, Integer>> it = map.descendingIterator();
		assertEquals("a", it.next().getKey());
		// The head "a" is removed after it was returned and "c" is appended. The iterator still
		// yields "b" and then "c", so it reaches entries added after it was created.
		map.remove("a");
		map.putIfAbsent("c", 3);
		List<String> rest = new ArrayList<>();
		while (it.hasNext()) {
			rest.add(it.next().getKey());
		}
		assertEquals(Arrays.asList("b", "c"), rest);
	}
}
