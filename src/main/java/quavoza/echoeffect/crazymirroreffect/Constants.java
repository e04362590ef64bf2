/*
 * A final class with an empty body that declares no members.
 */
package quavoza.echoeffect.crazymirroreffect;

public final class Constants
{
}
