/*
 * One media item of an H5 class page's replay (rp*) or live (sk*) protocol, as the page sends it
 * and as the controllers report it back. Its fields are those its readers in the build use; the
 * replay and live controllers that read them are not in the build yet.
 */
package cn.com.cyvonex.h5media.bean;

public class Media {
}
