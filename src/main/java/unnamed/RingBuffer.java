package unnamed;

/**
 * Fixed-size ring buffer of text entries, each with two integer values.
 */
public final class RingBuffer {

    // Buffer capacity
    private int capacity = 0;
    // Index of the first entry
    private int head;
    // Index of the last entry
    private int tail;
    // Empty flag
    private boolean empty;
    // Stored texts
    private String[] texts;
    // Stored codes
    private int[] codes;
    // Stored weights
    private int[] weights;

    public final int getCapacity() {
        return capacity;
    }

    // Allocates backing arrays for the requested capacity.
    public final void setCapacity(int capacity) {
        if (capacity <= 0) {
            capacity = 1;
        }

        this.capacity = capacity;
        this.texts = new String[this.capacity];
        this.codes = new int[this.capacity];
        this.weights = new int[this.capacity];
    }

    // Initializes the first entry in the ring.
    final void setFirst(String text, int code, int weight) {
        this.head = 0;
        this.tail = 0;
        this.texts[this.head] = text;
        this.codes[this.head] = code;
        this.weights[this.head] = weight;
        this.empty = false;
    }

    // Appends a new entry at the tail of the ring.
    final void addLast(String text, int code, int weight) {
        // When the ring is full, head moves forward and the oldest entry is overwritten. For
        // example, with capacity 3, head 0 and tail 2, tail becomes 0 and head becomes 1.
        this.tail = (this.capacity + this.tail + 1) % this.capacity;

        if (this.head == this.tail) {
            this.head = ((this.capacity + this.tail) + 1) % this.capacity;
        }

        this.texts[this.tail] = text;
        this.codes[this.tail] = code;
        this.weights[this.tail] = weight;
    }

    // Inserts a new entry at the head of the ring.
    final void addFirst(String text, int code, int weight) {
        // When the ring is full, tail moves back and the newest entry is dropped. For example,
        // with capacity 3, head 0 and tail 2, head becomes 2 and tail becomes 1.
        this.head = (this.capacity + this.head - 1) % this.capacity;

        if (this.head == this.tail) {
            this.tail = (this.capacity + this.tail - 1) % this.capacity;
        }

        this.texts[this.head] = text;
        this.codes[this.head] = code;
        this.weights[this.head] = weight;
    }

    // Converts a logical index into a physical ring index.
    private int physicalIndex(int offset) {
        return (this.head + offset) % this.capacity;
    }

    public final String getText(int index) {
        if (this.empty) {
            return null;
        }

        // The highest valid index is (capacity + tail - head) % capacity. For example, with
        // capacity 3, head 1 and tail 0, the highest index is 2.
        if (index <= (this.capacity + this.tail - this.head) % this.capacity) {
            return (this.texts[physicalIndex(index)]);
        }

        return null;
    }

    public final int getCode(int index) {
        if (this.empty) {
            return (-1);
        }

        if (index <= (this.capacity + this.tail - this.head) % this.capacity) {
            return (this.codes[physicalIndex(index)]);
        }

        return (-1);
    }

    public final int getWeight(int index) {
        if (this.empty) {
            return (-1);
        }

        if (index <= (this.capacity + this.tail - this.head) % this.capacity) {
            return (this.weights[physicalIndex(index)]);
        }

        return (-1);
    }

    /**
     * These head and tail getters ignore the empty flag and read the arrays directly.
     */
    public final int getTailCode() {
        return (this.codes[this.tail]);
    }

    public final int getTailWeight() {
        return (this.weights[this.tail]);
    }

    public final int getHeadCode() {
        return (this.codes[this.head]);
    }

    public final int getHeadWeight() {
        return (this.weights[this.head]);
    }

    public RingBuffer() {
        this.capacity = 0;
        this.empty = true;
        this.head = 0;
        this.tail = 0;
    }
}
