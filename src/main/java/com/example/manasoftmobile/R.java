package com.example.manasoftmobile;

public final class R {

    public static final class drawable {
        public static int ic_arrow1 = 2131165319;
        public static int ic_arrow2 = 2131165320;
        public static int ic_back = 2131165322;
        public static int ic_check = 2131165329;
        public static int ic_del = 2131165332;
        public static int ic_div_com = 2131165333;
        public static int ic_home = 2131165334;
        public static int ic_insert = 2131165335;
        public static int ic_insertbefore = 2131165336;
        public static int ic_launcher_background = 2131165338;
        public static int ic_launcher_foreground = 2131165339;
        public static int ic_menu = 2131165343;
        public static int ic_minus = 2131165344;
        public static int ic_plus = 2131165349;
        public static int ic_prev = 2131165350;
        public static int ic_print = 2131165351;
        public static int ic_search = 2131165352;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034886;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099793;

        private dimen() {
        }
    }

    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230774;
        public static int action_SecondFragment_to_FirstFragment = 2131230775;
        public static int add = 2131230795;
        public static int back_button_holder = 2131230816;
        public static int bt_add = 2131230829;
        public static int bt_add_div = 2131230830;
        public static int bt_addvendaempty = 2131230831;
        public static int bt_comanda = 2131230832;
        public static int bt_connect = 2131230833;
        public static int bt_database = 2131230834;
        public static int bt_del_div = 2131230835;
        public static int bt_div = 2131230836;
        public static int bt_div_confirm = 2131230837;
        public static int bt_goback = 2131230838;
        public static int bt_goto_comanda = 2131230839;
        public static int bt_home = 2131230840;
        public static int bt_insert = 2131230841;
        public static int bt_mesas = 2131230842;
        public static int bt_new_comanda = 2131230843;
        public static int bt_print = 2131230844;
        public static int bt_settings = 2131230845;
        public static int bt_venda_item = 2131230846;
        public static int bt_vendas = 2131230847;
        public static int button = 2131230848;
        public static int close_sidebar = 2131230870;
        public static int close_sidebar2 = 2131230871;
        public static int container = 2131230877;
        public static int dbaddress = 2131230891;
        public static int dbname = 2131230892;
        public static int dbpassword = 2131230893;
        public static int dbport = 2131230894;
        public static int dbuser = 2131230895;
        public static int del = 2131230900;
        public static int descricao = 2131230903;
        public static int imageButton = 2131230982;
        public static int imageView = 2131230983;
        public static int label_venda = 2131230994;
        public static int lay_observacoes = 2131230996;
        public static int layout_mesas = 2131230998;
        public static int layout_vendas = 2131230999;
        public static int linearLayout = 2131231006;
        public static int linearLayout2 = 2131231007;
        public static int lt_addvendaempty = 2131231011;
        public static int lt_container = 2131231012;
        public static int lt_div = 2131231013;
        public static int lt_produtos = 2131231014;
        public static int main_container = 2131231017;
        public static int nav_graph = 2131231078;
        public static int open_sidebar = 2131231115;
        public static int prod_holder = 2131231134;
        public static int quant = 2131231137;
        public static int scrollView2 = 2131231159;
        public static int sidebar = 2131231180;
        public static int st_tipogrupo = 2131231203;
        public static int textView = 2131231237;
        public static int textView10 = 2131231238;
        public static int textView11 = 2131231239;
        public static int textView12 = 2131231240;
        public static int textView13 = 2131231241;
        public static int textView14 = 2131231242;
        public static int textView15 = 2131231243;
        public static int textView16 = 2131231244;
        public static int textView17 = 2131231245;
        public static int textView2 = 2131231246;
        public static int textView3 = 2131231247;
        public static int textView4 = 2131231248;
        public static int textView5 = 2131231249;
        public static int textView6 = 2131231250;
        public static int textView7 = 2131231251;
        public static int textView8 = 2131231252;
        public static int textView9 = 2131231253;
        public static int titlelabel = 2131231267;
        public static int tx_add_div = 2131231283;
        public static int tx_apelido = 2131231284;
        public static int tx_comanda = 2131231285;
        public static int tx_div_item = 2131231286;
        public static int tx_obs = 2131231287;
        public static int tx_prod_obs = 2131231288;
        public static int tx_prod_preco = 2131231289;
        public static int tx_prod_search = 2131231290;
        public static int tx_total = 2131231291;
        public static int tx_vendedor = 2131231292;
        public static int txtdialogue = 2131231293;
        public static int txtver = 2131231294;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int add_produtos = 2131427357;
        public static int comanda = 2131427358;
        public static int database = 2131427360;
        public static int dialoguer = 2131427376;
        public static int div_comanda = 2131427377;
        public static int div_item = 2131427378;
        public static int mesa_item = 2131427400;
        public static int mesas = 2131427401;
        public static int produto_item = 2131427440;
        public static int settings = 2131427444;
        public static int venda = 2131427446;
        public static int venda_item = 2131427447;
        public static int vendas = 2131427448;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class raw {
        public static int patchnotes = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int first_fragment_label = 2131820597;
        public static int lorem_ipsum = 2131820601;
        public static int next = 2131820704;
        public static int previous = 2131820710;
        public static int second_fragment_label = 2131820715;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_ManasoftMobile = 2131886169;
        public static int Theme_ManasoftMobile = 2131886632;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    public static final class anim {
        public static int fade_out = 2130771996;
        public static int slide_in_right = 2130772017;
        public static int slide_out_right = 2130772018;

        private anim() {
        }
    }

    private R() {
    }
}
