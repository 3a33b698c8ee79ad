/*
 * The display settings of a live (sk*) media item as an H5 class page sends them
 * (IClassControl.skOnlyConfig). Its fields are those its readers in the build use; the live
 * controller that reads them is not in the build yet.
 */
package cn.com.cyvonex.h5media.bean;

public class BaseConfig {
}
