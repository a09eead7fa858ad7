/*
 * Builds the game's static content in memory when constructed: one list of team entries and one of
 * player entries, merged into gameItems and summarized as two Category records. Nothing is loaded
 * from disk or network, and nothing needs to be called after the constructor. Callers read
 * categories and gameItems directly once the object exists.
 */
package com.pelrira.plua.asek.lacri.data.local

import com.pelrira.plua.asek.lacri.data.model.Category
import com.pelrira.plua.asek.lacri.data.model.GameItem

/**
 * Each instance builds its own fresh lists, so separate instances share no state and always hold
 * the same content.
 */
class InitData() {

    /**
     * Holds exactly two entries after init: index 0 is TEAMS and index 1 is PLAYERS, in the order
     * they are added at the end of init.
     */
    val categories = arrayListOf<Category>()
    /**
     * Holds 46 entries after init: the 21 teams at indices 0..20, followed by the 25 players at
     * indices 21..45.
     */
    val gameItems = arrayListOf<GameItem>()

    init {
        // Every team entry passes 1 as its first argument and an image path under teams/, followed
        // by a country, a display name and a stadium name.
        val teams = arrayListOf<GameItem>().apply {
            addAll(arrayListOf(
                GameItem(1,"teams/real_madrid.png","Испания","Real Madrid","Сантьяго Бернабеу"),
                GameItem(1,"teams/man_united.png","Англия","Manchester","Олд Траффорд"),
                GameItem(1,"teams/bayern.png","Германия","Bayern Munchen","Альянц Арена"),
                GameItem(1,"teams/barcelona.png","Испания","Barcelona","Камп Ноу"),
                GameItem(1,"teams/santos.png","Бразилия","Santos","Вила Белмиро"),
                GameItem(1,"teams/juventus.png","Италия","Juventus","Альянц Стадиум"),
                GameItem(1,"teams/penarol.png","Уругвай","Penarol","Сентенарио"),
                GameItem(1,"teams/river_plate.png","Аргентина","River Plate","Монументаль"),
                GameItem(1,"teams/flamengo.png","Бразилия","Flamengo","Маракана"),
                GameItem(1,"teams/milan.png","Италия","Milan","Сан-Сиро"),
                GameItem(1,"teams/botafogo.png","Бразилия","Botafogo","Энженьян"),
                GameItem(1,"teams/sevilla.png","Испания","Sevilla","Рамон Санчес Писхуан"),
                GameItem(1,"teams/borussia.jpg","Германия","Borussia","Зигналь-Идуна-парк"),
                GameItem(1,"teams/lokomotiv.png","Россия","Lokomotiv","Локомотив"),
                GameItem(1,"teams/atletico.png","Испания","Atletico","Ванда Метрополитано"),
                GameItem(1,"teams/tottenham.png","Англия","Tottenham","Уэмбли"),
                GameItem(1,"teams/krilya.png","Россия","Krylia Sovetov","Самара Арена"),
                GameItem(1,"teams/napoli.png","Италия","Napoli","Сан-Паоло"),
                GameItem(1,"teams/lazio.png","Италия","Lazio","Джузеппе Меацца"),
                GameItem(1,"teams/marseille.png","Франция","Marseille","Велодром"),
                GameItem(1,"teams/borussia.jpg","Италия","Borussia","Олимпийский стадион"))
            )

        }

        // Every player entry passes 2 as its first argument and an image path under players/. Its
        // last argument is the string "-1" where team entries carry a stadium name.
        val players = arrayListOf<GameItem>().apply {
            addAll(arrayListOf(
                GameItem(2,"players/pele.png","Бразилия","Pele","-1"),
                GameItem(2,"players/messi.png","Аргентина","Lionel Messi","-1"),
                GameItem(2,"players/ronaldo.png","Португалия","Cristiano Ronaldo","-1"),
                GameItem(2,"players/neimar.png","Бразилия","Silva Neymar","-1"),
                GameItem(2,"players/ibrahimovic.png","Швеция","Ibrahimovic","-1"),
                GameItem(2,"players/suarez.png","Уругвай","Luis Suarez","-1"),
                GameItem(2,"players/kyllian.png","Франция","Kylian Mbappe","-1"),
                GameItem(2,"players/akinfeev.png","Россия","Igor Akinfeev","-1"),
                GameItem(2,"players/zidane.png","Франция","Zinedine Zidane","-1"),
                GameItem(2,"players/bale.png","Англия","Gareth Bale","-1"),
                GameItem(2,"players/rooney.png","Англия","Wayne Rooney","-1"),
                GameItem(2,"players/gerrard.png","Англия","Steven Gerrard","-1"),
                GameItem(2,"players/arshavin.png","Россия","Andrey Arshavin","-1"),
                GameItem(2,"players/buffon.png","Италия","Gianluigi Buffon","-1"),
                GameItem(2,"players/hazaed.png","Бельгия","Eden Hazard","-1"),
                GameItem(2,"players/ramos.png","Испания","Sergio Ramos","-1"),
                GameItem(2,"players/iniesta.png","Испания","Andres Iniesta","-1"),
                GameItem(2,"players/griezmann.png","Франция","Antoine Griezmann","-1"),
                GameItem(2,"players/beckham.png","Англия","David Beckham","-1"),
                GameItem(2,"players/dybala.png","Аргентина","Paulo Dybala","-1"),
                GameItem(2,"players/torres.png","Испания","Fernando Torres","-1"),
                GameItem(2,"players/casillas.png","Испания","Iker Casillas","-1"),
                GameItem(2,"players/henry.png","Франция","Thierry Henry","-1"),
                GameItem(2,"players/raul.png","Испания","Blanco Raul","-1"),
                GameItem(2,"players/xavi.png","Испания","Xavi","-1"))
            )

        }


        // Teams are appended before players. Swapping these two lines would shift every index, so
        // the team block would start at 25 instead of 0.
        gameItems.addAll(teams)
        gameItems.addAll(players)

        // The count comes from the list size, so adding or removing an entry above updates it
        // automatically: 21 here and 25 for players. Both categories pass an empty first argument
        // and 0 as the last.
        categories.add(Category("", "TEAMS", "Guess the teams", teams.size, 0))
        categories.add(Category("", "PLAYERS", "Guess a players", players.size, 0))



    }
}
