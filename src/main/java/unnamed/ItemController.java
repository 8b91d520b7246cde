/*
 * Contract with start and stop calls, plus calls to add and remove ListItem entries.
 */
package unnamed;

public interface ItemController {
    void start();

    void add(ListItem item);

    void stop();

    void remove(ListItem item);
}
