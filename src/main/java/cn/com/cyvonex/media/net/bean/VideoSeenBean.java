/*
 * Data of the alreadySeen answer (MediaService.getAlreadySeen); its callers read only whether the
 * request succeeded, so it carries no fields.
 */
package cn.com.cyvonex.media.net.bean;

public class VideoSeenBean {
}
