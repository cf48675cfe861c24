/*
 * Posts each emitted list of favourite mantras from the DAO to favouriteMantras.
 */
package app.breathing

suspend fun MeditationsViewModel.collectFavouriteMantras() {
    favouritesRepository.database.favouritesMantrasDao()
        .getAll()
        .collect { favouriteMantras.postValue(it) }
}
