/*
 * Creates a new, unstarted Thread for each runnable, every one carrying the same fixed name given
 * at construction.
 */
package camera;

import java.util.concurrent.ThreadFactory;

/**
 * 自定义名称的线程工厂类
 */
public class NamedThreadFactory implements ThreadFactory {

    public String name; // 线程名
    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
