package cache;

import java.util.HashMap;

/**
 * A linked map that also indexes its nodes in a {@link HashMap}, so lookups by label do not
 * have to walk the list.
 *
 * @param <K> the labels
 * @param <V> the entries
 */
public class HashedLinkedMap<K, V> extends IterableLinkedMap<K, V> {
	/**
	 * Must index every node in the list. Add through putIfAbsent, since addLast alone leaves find
	 * and contains unaware of the node.
	 */
	public HashMap<K, Node<K, V>> hashIndex = new HashMap<>();

	@Override
	public Node<K, V> find(K k) {
		return hashIndex.get(k);
	}

	public boolean contains(K k) {
		return hashIndex.containsKey(k);
	}

	@Override
	public V putIfAbsent(K k, V dataObj) {
		Node<K, V> p = hashIndex.get(k);
		if (p != null) {
			return p.value;
		}
		// Otherwise, the label does not exist, so create it.
		p = addLast(k, dataObj);
		hashIndex.put(k, p);
		return null;
	}

	@Override
	public V remove(K k) {
		// super.remove locates the node through find, which reads hashIndex, so the index entry is
		// dropped only after unlinking.
		V r = super.remove(k);
		hashIndex.remove(k);
		return r;
	}
}
