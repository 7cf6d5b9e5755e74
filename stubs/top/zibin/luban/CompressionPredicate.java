// Stand-in for the Luban compression library, which no registry here serves.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
