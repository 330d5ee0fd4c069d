package com.renledex.game.newfram.model;

import com.renledex.game.game7724.model.PhoneCodeNewModel;

/**
 * Answer that carries only a code and a message.
 */
public class BaseModel extends PhoneCodeNewModel {
}
