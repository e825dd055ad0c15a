/*
 * Keeps labeled values in a doubly linked list in insertion order, with a linear find, a
 * duplicate-checking putIfAbsent and remove. Every iterator registers as a RemoveListener in a
 * weak map, and remove notifies them all before unlinking, so each can move its cursor or end
 * point while the node's links are intact. iterator() is bounded by the tail at creation;
 * descendingIterator() follows live next links and so also reaches later additions. equals,
 * hashCode and toString walk the list via iterator().
 */
package cache;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

/**
 * A utility class for storing a bunch of labeled objects for later retrieval by label.
 * <p>
 * It can be iterated in insertion order with a "for:in" statement, and entries may be removed
 * while iterating.
 *
 */
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

	/**
	 * Keys and values must be non-null, since equals and hashCode call them directly. Only another
	 * Node can compare equal, and setValue always throws, so a value is fixed once inserted.
	 */
	public static class Node<K, V> implements Entry<K, V> {
		public final K key;
		public final V value;
		public Node<K, V> prev;
		public Node<K, V> next;

		public Node(K k, V value) {
			this.key = k;
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof Node)) return false;

			Node<?, ?> entry = (Node<?, ?>) o;
			if (!key.equals(entry.key)) return false;
			return value.equals(entry.value);
		}

		@Override
		public K getKey() {
			return key;
		}

		@Override
		public V getValue() {
			return value;
		}

		@Override
		public int hashCode() {
			return key.hashCode() ^ value.hashCode();
		}

		@Override
		public V setValue(V o) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@Override
		public String toString() {
			return key + "=" + value;
		}
	}

	/* Iterator for inner usage */
	public abstract static class SupportIterator<K, V> implements Iterator<Entry<K, V>>,
		RemoveListener<K, V> {
		public Node<K, V> last;
		public Node<K, V> cursorNode;

		public SupportIterator(Node<K, V> first, Node<K, V> last) {
			this.last = last;
			this.cursorNode = first;
		}

		public abstract Node<K, V> retreat(Node<K, V> node);

		public abstract Node<K, V> advance(Node<K, V> node);

		/**
		 * Runs before the node is unlinked. If the node is both cursor and end, iteration stops.
		 * If only the end is removed, the end steps back one node toward where the cursor came
		 * from. If only the cursor is removed, it moves on as next() would. E.g. in a,b,c after
		 * returning a, the cursor is b, and removing b moves it to c.
		 */
		@Override
		public void onRemove(Node<K, V> node) {
			if (last == node && node == cursorNode) {
				cursorNode = last = null;
			}
			if (last == node) {
				last = advance(last);
			}
			if (cursorNode == node) {
				cursorNode = (cursorNode == last || last == null) ? null : retreat(cursorNode);
			}
		}

		@Override
		public boolean hasNext() {
			return cursorNode != null;
		}

		/**
		 * Past the end node this returns null rather than throwing.
		 */
		@Override
		public Entry<K, V> next() {
			Node<K, V> cursor = cursorNode;
			cursorNode = (cursorNode == last || last == null) ? null : retreat(cursorNode);
			return cursor;
		}
	}

	/* Iterator whose cursor steps through prev links */
	public static class ForwardIterator<K, V> extends SupportIterator<K, V> {

		public ForwardIterator(Node<K, V> head, Node<K, V> tail) {
			super(head, tail);
		}

		@Override
		public Node<K, V> advance(Node<K, V> node) {
			return node.next;
		}

		@Override
		public Node<K, V> retreat(Node<K, V> node) {
			return node.prev;
		}
	}

	/* Iterator whose cursor steps through next links */
	public static class BackwardIterator<K, V> extends SupportIterator<K, V> {

		public BackwardIterator(Node<K, V> head, Node<K, V> tail) {
			super(head, tail);
		}

		@Override
		public Node<K, V> advance(Node<K, V> node) {
			return node.prev;
		}

		@Override
		public Node<K, V> retreat(Node<K, V> node) {
			return node.next;
		}
	}

	public interface RemoveListener<K, V> {
		void onRemove(Node<K, V> node);
	}

	public Node<K, V> head;
	public Node<K, V> tail;
	/**
	 * Weak keys let an iterator that its caller drops be collected and stop receiving remove
	 * callbacks.
	 */
	public WeakHashMap<RemoveListener<K, V>, Boolean> iteratorListeners = new WeakHashMap<>();
	public int size = 0;

	/**
	 * Returns the node stored under the label, or null if the label does not exist.
	 *
	 * @param k the label
	 * @return the node for the label
	 */
	public Node<K, V> find(K k) {
		// Linear scan from head. With duplicate labels the first wins, and a null k never matches.
		Node<K, V> p = head;
		while (p != null) {
			if (p.key.equals(k)) {
				return p;
			}
			p = p.next;
		}
		return null;
	}

	/** Iterator from eldest to youngest that also reaches entries added while iterating */
	public ExternalIterator descendingIterator() {
		ExternalIterator it = new ExternalIterator();
		iteratorListeners.put(it, false);
		return it;
	}

	/**
	 * Appends without checking for an existing label; putIfAbsent does that check.
	 */
	public Node<K, V> addLast(K k, V e) {
		Node<K, V> n = new Node<K, V>(k, e);
		size++;
		// First entry
		if (tail == null) {
			head = n;
			tail = n;
			return n;
		}
		// Otherwise at least one entry exists
		tail.next = n;
		n.prev = tail;
		tail = n;
		return n;
	}

	/**
	 * Never replaces: putIfAbsent(x,1) then putIfAbsent(x,2) returns null then 1, and x keeps 1.
	 */
	public V putIfAbsent(K k, V e) {
		Node<K, V> n = find(k);
		if (n != null) {
			return n.value;
		}
		addLast(k, e);
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof IterableLinkedMap))
			return false;
		IterableLinkedMap<K, V> t = (IterableLinkedMap<K, V>) o;
		// After the size check, nodes are compared in order, so the same entries in a different
		// order are unequal.
		if (t.size != size)
			return false;

		Iterator<?> o1 = iterator();
		Iterator<?> o2 = t.iterator();
		while (o1.hasNext() && o2.hasNext()) {
			Entry<?, ?> e1 = (Entry<?, ?>) o1.next();
			Object e2 = o2.next();
			if (!(e1 == null ? e2 == null : e1.equals(e2))) {
				return false;
			}
		}
		return !(o1.hasNext() || o2.hasNext());
	}

	public V remove(K k) {
		Node<K, V> n = find(k);
		if (n == null) {
			return null;
		} else {
			size--;
			// Listeners run before the unlink below, so they can still follow n.prev and n.next.
			if (!iteratorListeners.isEmpty()) {
				for (RemoveListener<K, V> l : iteratorListeners.keySet()) {
					l.onRemove(n);
				}
			}
		}
		Node<K, V> prev = n.prev;
		if (prev != null) {
			prev.next = n.next;
		} else {
			head = n.next;
		}
		Node<K, V> next = n.next;
		if (next != null) {
			next.prev = prev;
		} else {
			tail = prev;
		}
		n.next = null;
		n.prev = null;
		return n.value;
	}

	@Override
	public int hashCode() {
		// Summing entry hashes ignores order, so maps that are equal always get equal hashes.
		int h = 0;
		Iterator<?> i = iterator();
		while (i.hasNext()) {
			h += i.next().hashCode();
		}
		return h;
	}

	@Override
	public Iterator<Entry<K, V>> iterator() {
		// Each call registers a new listener, including the calls made by equals, hashCode and
		// toString.
		BackwardIterator<K, V> listener = new BackwardIterator<K, V>(head, tail);
		iteratorListeners.put(listener, false);
		return listener;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		Iterator<Entry<K, V>> i = iterator();
		while (i.hasNext()) {
			sb.append(i.next().toString());
			if (i.hasNext()) {
				sb.append(", ");
			}
		}
		return sb.append("]").toString();
	}

	public class ExternalIterator implements Iterator<Entry<K, V>>, RemoveListener<K, V> {

		public Node<K, V> cursor;
		public boolean isStart = true;

		/**
		 * If the cursor's node is removed, the cursor steps back to its predecessor, so the next
		 * call resumes after the removed node; with no predecessor it restarts from head.
		 */
		@Override
		public void onRemove(Node<K, V> node) {
			if (node == cursor)
				isStart = (cursor = cursor.prev) == null;
		}

		@Override
		public boolean hasNext() {
			if (isStart) {
				return head != null;
			} else {
				// Reads live links, so a node appended after the cursor is still reached.
				return cursor != null && cursor.next != null;
			}
		}

		@Override
		public Entry<K, V> next() {
			if (isStart) {
				isStart = false;
				cursor = head;
			} else {
				cursor = (cursor == null) ? null : cursor.next;
			}
			return cursor;
		}
	}

}
