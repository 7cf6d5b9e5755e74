// Stand-in for the Luban compression library, not served here.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
