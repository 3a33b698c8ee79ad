/*
 * One log message of the logging library: its type name and its text content (metrics.MetricEvent
 * and its subclasses fill both).
 */
package cn.com.cyvonex.log;

public abstract class Message {
    public abstract String getType();

    public abstract String getContent();
}
