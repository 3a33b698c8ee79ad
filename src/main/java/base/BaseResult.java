/*
 * Common base of the network check's task results (ping, DNS, HTTP), which are sent as JSON.
 */
package base;

import java.io.Serializable;

public class BaseResult implements Serializable {
}
