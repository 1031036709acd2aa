package app.display;

/**
 * The answer of the doctor's recommended-user and solution-order count requests: how many in the
 * date range.
 */
public class OrderCountInfo {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
