/*
 * A Queue that redeclares poll, typed by its element parameter.
 */
package unnamed;

import java.util.Queue;

public interface PollableQueue<T> extends Queue<T> {
    @Override
    T poll();
}
