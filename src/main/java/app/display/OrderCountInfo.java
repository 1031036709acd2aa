package app.display;

/**
 * The answer of the doctor's recommended-user and solution-order count requests. The screen reads
 * none of its fields.
 */
public class OrderCountInfo {
}
