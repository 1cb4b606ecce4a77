/*
 * Callback contract for being told whether a store is empty.
 */
package unnamed;

public interface StoreEmptyListener {

    public void reportStoreIsEmpty(boolean isEmpty);

}
