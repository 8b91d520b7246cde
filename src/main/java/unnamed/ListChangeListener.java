/*
 * Callback taking two lists of strings, named as completed and upcoming items.
 */
package unnamed;

import java.util.List;

public interface ListChangeListener {

    void onListsChanged(List<String> itemsCompleted, List<String> itemsUpcoming);
}
