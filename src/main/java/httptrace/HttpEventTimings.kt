/*
 * Wall-clock stamps (milliseconds) of the stages of one traced OkHttp call; a stage that never
 * happens keeps 0.
 */
package httptrace

class HttpEventTimings {
    var callStartTime: Long = 0
    var dnsStartTime: Long = 0
    var dnsEndTime: Long = 0
    var connectStartTime: Long = 0
    var connectEndTime: Long = 0
    var secureConnectStartTime: Long = 0
    var secureConnectEndTime: Long = 0
    var requestStartTime: Long = 0
    var responseHeadersEndTime: Long = 0
}
