package torletro.wcrhdo.cdpywk.ui.util

enum class SulogEventType { RootExecve, DaemonEvent, IoctlGrantRoot, SuCompat, Dropped, Unknown }

data class SulogFile(val path: String, val displayName: String)

data class SulogEntry(
    val key: String,
    val type: SulogEventType,
    val timestamp: String,
    val summary: String,
    val fields: Map<String, String>,
) {
    val timestampText: String? get() = timestamp.ifBlank { null }
}

/**
 * Reads a su log: one event a line, tab-separated as `timestamp, type, summary, key=value...`.
 * A type it does not know gives Unknown; a line with fewer than three columns is skipped.
 * Each entry's key is its line number, unique in the file.
 */
fun parseSulog(text: String): List<SulogEntry> = text.lines().mapIndexedNotNull { index, line ->
    val columns = line.split('\t')
    if (columns.size < 3) return@mapIndexedNotNull null
    SulogEntry(
        key = "${index + 1}",
        type = SulogEventType.entries.find { it.name == columns[1] } ?: SulogEventType.Unknown,
        timestamp = columns[0],
        summary = columns[2],
        fields = columns.drop(3).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') },
    )
}
