/**
 * 空类
 */
public class EmptyStub {
}
