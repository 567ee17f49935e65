package pelrirel.uniwar.damage.calc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int raceTypesChoice=0x7f070000;
        public static final int sensitivityChoice=0x7f070001;
        public static final int unitSizeChoice=0x7f070002;
        }
    public static final class attr {
        public static final int itemBackground=0x7f010000;
        public static final int selectedItemBackground=0x7f010001;
        }
    public static final class color {
        public static final int gray=0x7f040001;
        public static final int green_gang=0x7f040005;
        public static final int lightGreen=0x7f040000;
        public static final int navy_blue=0x7f040007;
        public static final int orange_gang=0x7f040006;
        public static final int red_gang=0x7f040004;
        public static final int white=0x7f040002;
        public static final int white_gang=0x7f040003;
        }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
        }
    public static final class drawable {
        public static final int assimilator=0x7f020000;
        public static final int base=0x7f020001;
        public static final int base_port=0x7f020002;
        public static final int battery=0x7f020003;
        public static final int book=0x7f020004;
        public static final int border=0x7f020005;
        public static final int bracket=0x7f020006;
        public static final int checkbox=0x7f020007;
        public static final int circle=0x7f020008;
        public static final int cross=0x7f020009;
        public static final int cyberunderling=0x7f02000a;
        public static final int cyberunderling_resurface=0x7f02000b;
        public static final int dessert=0x7f02000c;
        public static final int destroyer=0x7f02000d;
        public static final int earth=0x7f02000e;
        public static final int eclipse=0x7f02000f;
        public static final int engineer=0x7f020010;
        public static final int forrest=0x7f020011;
        public static final int garuda=0x7f020012;
        public static final int green_gang=0x7f020013;
        public static final int gungup=0x7f020014;
        public static final int helicopter=0x7f020015;
        public static final int hydronaut=0x7f020016;
        public static final int ic_action_search=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int icon_test=0x7f020019;
        public static final int infectedmarine=0x7f02001a;
        public static final int infector=0x7f02001b;
        public static final int kmb3=0x7f02001c;
        public static final int leviathan=0x7f02001d;
        public static final int marauder=0x7f02001e;
        public static final int marine=0x7f02001f;
        public static final int mecha=0x7f020020;
        public static final int mecha2=0x7f020021;
        public static final int medic_plain=0x7f020022;
        public static final int medical_base=0x7f020023;
        public static final int mountain=0x7f020024;
        public static final int norank=0x7f020025;
        public static final int norank_selected=0x7f020026;
        public static final int orange_gang=0x7f020027;
        public static final int pinzer=0x7f020028;
        public static final int plasmatank=0x7f020029;
        public static final int plus=0x7f02002a;
        public static final int port=0x7f02002b;
        public static final int radio=0x7f02002c;
        public static final int radio_active=0x7f02002d;
        public static final int radio_hover=0x7f02002e;
        public static final int radio_no_rank=0x7f02002f;
        public static final int radio_normal=0x7f020030;
        public static final int radio_normal_off=0x7f020031;
        public static final int radio_rank_1=0x7f020032;
        public static final int radio_rank_2=0x7f020033;
        public static final int rank1=0x7f020034;
        public static final int rank1_selected=0x7f020035;
        public static final int rank2=0x7f020036;
        public static final int rank2_selected=0x7f020037;
        public static final int red_gang=0x7f020038;
        public static final int skull=0x7f020039;
        public static final int skull2_2=0x7f02003a;
        public static final int skull2_size=0x7f02003b;
        public static final int skull_2=0x7f02003c;
        public static final int speeder=0x7f02003d;
        public static final int splash=0x7f02003e;
        public static final int square_button=0x7f02003f;
        public static final int swamp=0x7f020040;
        public static final int swarmer=0x7f020041;
        public static final int switch_sides=0x7f020042;
        public static final int tank=0x7f020043;
        public static final int underling=0x7f020044;
        public static final int underling_resurface=0x7f020045;
        public static final int uniwar_icon=0x7f020046;
        public static final int walker=0x7f020047;
        public static final int water=0x7f020048;
        public static final int whitesquare=0x7f020049;
        public static final int wyrm=0x7f02004a;
        }
    public static final class id {
        public static final int about2=0x7f0a002f;
        public static final int addUnitButton=0x7f0a001d;
        public static final int advert=0x7f0a0000;
        public static final int causedDamage=0x7f0a0022;
        public static final int chartHolder=0x7f0a001b;
        public static final int checkDontShow=0x7f0a0001;
        public static final int combineDamage=0x7f0a0012;
        public static final int combineTerrains=0x7f0a0013;
        public static final int donate=0x7f0a002c;
        public static final int exit=0x7f0a002d;
        public static final int fullChart=0x7f0a000d;
        public static final int gab=0x7f0a000b;
        public static final int gangup2=0x7f0a0026;
        public static final int groupMode=0x7f0a0021;
        public static final int healthLeft=0x7f0a0024;
        public static final int image=0x7f0a0003;
        public static final int kmb=0x7f0a0008;
        public static final int language2=0x7f0a002e;
        public static final int lifeScroller=0x7f0a0015;
        public static final int links=0x7f0a0027;
        public static final int margin=0x7f0a0006;
        public static final int menu_settings=0x7f0a0020;
        public static final int nextButton=0x7f0a0002;
        public static final int numberButtons=0x7f0a001c;
        public static final int official=0x7f0a002a;
        public static final int options=0x7f0a002b;
        public static final int raceChangeBrackets=0x7f0a001a;
        public static final int raceListType=0x7f0a000e;
        public static final int radioLife=0x7f0a0016;
        public static final int radioRank=0x7f0a0017;
        public static final int removeUnitButton=0x7f0a001e;
        public static final int runiwar=0x7f0a0028;
        public static final int sensitivityChoice=0x7f0a000f;
        public static final int showSplash=0x7f0a0011;
        public static final int switchSides=0x7f0a000a;
        public static final int switchUnits=0x7f0a0025;
        public static final int takenDamage=0x7f0a0023;
        public static final int talone=0x7f0a0007;
        public static final int terrains=0x7f0a001f;
        public static final int text=0x7f0a0004;
        public static final int unit1=0x7f0a0005;
        public static final int unit2=0x7f0a000c;
        public static final int unitListHolder=0x7f0a0018;
        public static final int unitSelectorRoot=0x7f0a0014;
        public static final int unitSizeChoice=0x7f0a0010;
        public static final int units2=0x7f0a0019;
        public static final int uniwar=0x7f0a0009;
        public static final int volcablurary=0x7f0a0029;
        }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_splash_screen=0x7f030001;
        public static final int donate=0x7f030002;
        public static final int gang_up_layout=0x7f030003;
        public static final int image_item=0x7f030004;
        public static final int main=0x7f030005;
        public static final int options_layout=0x7f030006;
        public static final int round_radio_layout=0x7f030007;
        public static final int select_language=0x7f030008;
        public static final int unit_selector_layout=0x7f030009;
        }
    public static final class menu {
        public static final int activity_splash_screen=0x7f090000;
        public static final int menu=0x7f090001;
        }
    public static final class string {
        public static final int AddError=0x7f060045;
        public static final int RemoveError=0x7f060044;
        public static final int about=0x7f060024;
        public static final int advert=0x7f06001c;
        public static final int app_name=0x7f060001;
        public static final int assimilator=0x7f060039;
        public static final int author=0x7f060009;
        public static final int battery=0x7f06002d;
        public static final int causedDamage=0x7f060003;
        public static final int combineDamage=0x7f060040;
        public static final int combineTerrains=0x7f060043;
        public static final int cyberunderling=0x7f060037;
        public static final int destroyer=0x7f06002e;
        public static final int dialog_cancel=0x7f060007;
        public static final int dialog_picker_title=0x7f060008;
        public static final int dialog_set_number=0x7f060006;
        public static final int donate=0x7f060026;
        public static final int dontShow=0x7f06001d;
        public static final int eclipse=0x7f06003b;
        public static final int engineer=0x7f060029;
        public static final int exit=0x7f060025;
        public static final int fullChartSize=0x7f060010;
        public static final int gangup=0x7f060021;
        public static final int gangupcopyright=0x7f060020;
        public static final int garuda=0x7f060033;
        public static final int healthLeft=0x7f060005;
        public static final int helicopter=0x7f06002c;
        public static final int hello=0x7f060000;
        public static final int hello_world=0x7f060019;
        public static final int hydronaut=0x7f06003e;
        public static final int infectedmarine=0x7f06002f;
        public static final int infector=0x7f060031;
        public static final int kmb=0x7f06000c;
        public static final int language=0x7f06003f;
        public static final int leviathan=0x7f060036;
        public static final int life=0x7f060002;
        public static final int links=0x7f06000a;
        public static final int marauder=0x7f06002a;
        public static final int marine=0x7f060028;
        public static final int mecha=0x7f060038;
        public static final int mecha2=0x7f060027;
        public static final int menu_settings=0x7f06001a;
        public static final int nextActivity=0x7f06001e;
        public static final int official=0x7f06000e;
        public static final int options=0x7f06000f;
        public static final int pinzer=0x7f060034;
        public static final int plasmatank=0x7f06003c;
        public static final int plusOne=0x7f060016;
        public static final int plusThree=0x7f060018;
        public static final int plusTwo=0x7f060017;
        public static final int plusZero=0x7f060015;
        public static final int prev_attack=0x7f060022;
        public static final int raceTypesPrompt=0x7f060011;
        public static final int runiwar=0x7f06000b;
        public static final int showSplash=0x7f06001f;
        public static final int speeder=0x7f06003a;
        public static final int spinSensitivity=0x7f060012;
        public static final int spinSensitivityExt=0x7f060013;
        public static final int swarmer=0x7f060032;
        public static final int switchSidesTip=0x7f060042;
        public static final int takenDamage=0x7f060004;
        public static final int tank=0x7f06002b;
        public static final int title_activity_splash_screen=0x7f06001b;
        public static final int underling=0x7f060030;
        public static final int unitSize=0x7f060014;
        public static final int uniwarTip=0x7f060041;
        public static final int volcablurary=0x7f06000d;
        public static final int walker=0x7f06003d;
        public static final int willCauseDamage=0x7f060023;
        public static final int wyrm=0x7f060035;
        }
    public static final class style {
        public static final int CustomTheme=0x7f080000;
        public static final int RoundRadio=0x7f080001;
        }
    public static final class styleable {
        /** Attributes that can be used with a SelectableList.
           @see #SelectableList_itemBackground
           @see #SelectableList_selectedItemBackground
         */
        public static final int[] SelectableList = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link pelrirel.uniwar.damage.calc.R.attr#itemBackground}
          attribute's value can be found in the {@link #SelectableList} array.
        */
        public static final int SelectableList_itemBackground = 0;
        /**
          <p>This symbol is the offset where the {@link pelrirel.uniwar.damage.calc.R.attr#selectedItemBackground}
          attribute's value can be found in the {@link #SelectableList} array.
        */
        public static final int SelectableList_selectedItemBackground = 1;
        }
    }
