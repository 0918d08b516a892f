/*
 * Search in the drop-in UI, from the venue map as the drawer opens it: the venue sheet's search bar and category
 * buttons, the search history, the host's listeners.
 */
package com.prisavex.awe.ui.menu

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class VenueSearchTest {
    @get:Rule val venue = VenueMap()

    @Test
    fun aKeywordFindsTheShopAndItsDetailOpens() {
        venue.tap("Search")
        venue.search("gift")
        venue.waitFor("the shop listed") { venue.texts().containsAll(listOf("Locations", "Arena Gift Shop")) && "Shop highlights" !in venue.texts() }
        // its row names its floor and building
        venue.waitForTexts("GF, Arena Hall")
        venue.tap("Arena Gift Shop")
        venue.waitForTexts("Team shirts and souvenirs")
    }

    @Test
    fun aCategoryOfTheVenueListsItsShops() {
        venue.tap("Shopping")
        // the list's title names the category
        venue.waitFor("the shop listed") { venue.texts().containsAll(listOf("Shopping", "Arena Gift Shop")) && "Shop highlights" !in venue.texts() }
        venue.tap("Arena Gift Shop")
        venue.waitForTexts("Team shirts and souvenirs")
    }

    @Test
    fun aKeywordWithoutMatchEmptiesTheResults() {
        venue.tap("Search")
        venue.search("box")
        venue.waitFor("the box office listed") { "Box Office" in venue.texts() && "Shop highlights" !in venue.texts() }
        venue.search("zzz")
        venue.waitFor("no result") { "Box Office" !in venue.texts() && "Locations" !in venue.texts() }
    }

    @Test
    fun aShopPickedBeforeIsOfferedWhenSearchOpensAgain() {
        venue.tap("Search")
        venue.search("gift")
        venue.tap("Arena Gift Shop")
        venue.waitForTexts("Team shirts and souvenirs")
        // back from the shop's sheet to the venue's
        venue.activity.onBackPressedDispatcher.onBackPressed()
        // the pick was kept in the drop-in's Room database
        venue.tap("Search")
        venue.waitForTexts("Recent searches", "Arena Gift Shop")
    }

    @Test
    fun aBuildingFoundByKeywordOpensItsDetailThroughTheHostsListener() {
        venue.tap("Search")
        venue.search("annex")
        venue.waitForTexts("Annex Cafe")
        venue.tap("Arena Annex")
        venue.waitFor("the building's sheet") { "Arena Annex" in venue.texts() && "Locations" !in venue.texts() && "Harbour Arena" !in venue.texts() }
    }
}
