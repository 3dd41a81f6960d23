// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which is native: hands commands on to Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

/** Log level of a line, read from the "[level]" tag ffmpeg writes with -loglevel +level. */
public enum Level {
    /**
     * Unlike the library's Level, there is no AV_LOG_QUIET and no numeric value.
     */
    AV_LOG_STDERR, AV_LOG_PANIC, AV_LOG_FATAL, AV_LOG_ERROR, AV_LOG_WARNING, AV_LOG_INFO, AV_LOG_VERBOSE, AV_LOG_DEBUG, AV_LOG_TRACE
}
