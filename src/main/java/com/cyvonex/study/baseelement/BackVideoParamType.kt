/*
 * Defines a closed set of operation names, from creating, preparing, playing, pausing, seeking and
 * destroying media players to page exit, buffer queries and raw data pushes. The constants carry
 * no fields, so callers tell them apart only by identity, name or ordinal.
 */
package com.cyvonex.study.baseelement

enum class BackVideoParamType {
    /**
     * 创建视频播放器
     */
    createMedia,

    /**
     * 销毁视频播放器
     */
    destroyMedias,

    /**
     * 销毁所有播放器
     */
    destroyAllMedias,

    /**
     * 准备视频播放器
     */
    prepareMedia,

    /**
     * 播放视频
     */
    playMedia,


    /**
     * 暂停视频
     */
    pause,


    /**
     * 继续播放
     */
    resume,


    /**
     * 跳转进度
     */
    seek,

    /**
     * 设置视频配置项
     */
    config,

    /**
     * 页面返回：退出当前页
     */
    pageBack,

    /**
     * 获取当前视频的缓冲进度
     */
    getCurrentBuffer,

    /**
     * 视频缓冲到多少 开始播放
     */
    setCanplayBufferLength,

    /**
     * 推送原始字节数据
     */
    raptorPushByteData,
    /**
     * vls指令数据
     */
    vlsInstruct,

    signal,

    remixPlay,

    /**
     * 离开直播间，去1v1
     */
    leaveRoomTo1V1;
}
