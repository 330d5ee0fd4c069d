package com.renledex.game.newfram.jichen;

public class User {
}
