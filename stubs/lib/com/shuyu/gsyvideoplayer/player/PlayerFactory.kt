// Stand-in for GSYVideoPlayer's player choice: which player manager plays video, and the IJK log level.
package com.shuyu.gsyvideoplayer.player

interface IPlayerManager

object PlayerFactory {
    private var playManager: Class<out IPlayerManager> = IjkPlayerManager::class.java

    @JvmStatic
    fun setPlayManager(playManager: Class<out IPlayerManager>) {
        this.playManager = playManager
    }

    @JvmStatic
    fun getPlayManager(): IPlayerManager = playManager.getDeclaredConstructor().newInstance()
}

class IjkPlayerManager : IPlayerManager {
    companion object {
        private var level = 6

        @JvmStatic
        fun setLogLevel(level: Int) {
            this.level = level
        }

        @JvmStatic
        fun getLogLevel() = level
    }
}
