package app.pelvara

/** The session log's store, started with the app (app.cell2.CellRepository). */
interface PelvaRaRepository {
    fun start()
}
